/*
 * Carries one license's identity, tenant, usage period, flags, asset and product details, and its
 * list of HwOEMTO entries. Because it extends ResponseTO, each instance also holds a response
 * code, message and creation time, which default to the internal-error response.
 * getHwOEMTOsEnabled filters the hardware list without changing it. toString formats both usage
 * dates.
 */
package com.galmevik.saas.to;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 
 * To send/recive data into application
 * 
 */
public class LicenseTO extends ResponseTO implements Serializable {

	private String id;
	private String name;
	/**
	 * The Calendar values are stored as given, so the caller and this object share the same
	 * mutable instance.
	 */
	private Calendar usageStartDate;
	private Calendar usageEndDate;
	private Double mops;
	private String tenantId;
	private Boolean enableSaaS;
	private Boolean notifyExpiredTrial;

	private String assetId;
	private String productName;
	private String productUUID;
	private String assetNote;

	private List<HwOEMTO> hwOEMTOs;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Calendar getUsageStartDate() {
		return usageStartDate;
	}

	public void setUsageStartDate(Calendar usageStartDate) {
		this.usageStartDate = usageStartDate;
	}

	public Calendar getUsageEndDate() {
		return usageEndDate;
	}

	public void setUsageEndDate(Calendar usageEndDate) {
		this.usageEndDate = usageEndDate;
	}

	public Double getMops() {
		return mops;
	}

	public void setMops(Double mops) {
		this.mops = mops;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public List<HwOEMTO> getHwOEMTOs() {
		return hwOEMTOs;
	}

	/**
	 * Builds a new list of the entries whose getEnabled() is true, in their stored order. A null
	 * list gives an empty list, never null.
	 */
	public List<HwOEMTO> getHwOEMTOsEnabled() {
		List<HwOEMTO> results = new ArrayList<>();

		if (this.getHwOEMTOs() != null) {
			for (HwOEMTO hw : this.getHwOEMTOs()) {
				if (hw.getEnabled()) {
					results.add(hw);
				}
			}
		}

		return results;
	}

	public void setHwOEMTOs(List<HwOEMTO> hwOEMTOs) {
		this.hwOEMTOs = hwOEMTOs;
	}

	public Boolean getEnableSaaS() {
		return enableSaaS;
	}

	public void setEnableSaaS(Boolean enableSaaS) {
		this.enableSaaS = enableSaaS;
	}

	public Boolean getNotifyExpiredTrial() {
		return notifyExpiredTrial;
	}

	public void setNotifyExpiredTrial(Boolean notifyExpiredTrial) {
		this.notifyExpiredTrial = notifyExpiredTrial;
	}

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductUUID() {
		return productUUID;
	}

	public void setProductUUID(String productUUID) {
		this.productUUID = productUUID;
	}

	public String getAssetNote() {
		return assetNote;
	}

	public void setAssetNote(String assetNote) {
		this.assetNote = assetNote;
	}

	@Override
	public String toString() {
		// A formatter created on each call is not shared between threads, which matters because
		// SimpleDateFormat is not thread-safe.
		SimpleDateFormat dt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

		// Both usage dates must be set before this is called, because getTime() is called on each.
		// The hardware list prints through each entry's toString.
		return "LicenseTO [id=" + id + ", name=" + name + ", usageStartDate=" + dt.format(usageStartDate.getTime()) + ", usageEndDate="
				+ dt.format(usageEndDate.getTime()) + ", mops=" + mops + ", tenantId=" + tenantId + ", enableSaaS=" + enableSaaS + ", notifyExpiredTrial=" + notifyExpiredTrial + ", assetId=" + assetId
				+ ", productName=" + productName + ", productUUID=" + productUUID + ", assetNote=" + assetNote + ", hwOEMTOs=" + hwOEMTOs + "]";
	}

}
