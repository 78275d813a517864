/*
 * Declares the data-access contract for tenants, users, hardware ids, licences, orders, mops
 * balances and email, which TenantDAOFactory implements by loading the class named in
 * configuration. Tenants are keyed by Long ids and users by String ids, and many lookups also take
 * an application name. Most read and write methods declare InstanceNotFoundException and
 * InternalErrorException, while many later methods declare none and must report failure through
 * their return value or unchecked exceptions. A few signatures use Salesforce SDK types, such as
 * EnterpriseConnection, SaaSForm__c and ConnectionException, which ties those methods to that
 * connector.
 */
package com.galmevik.saas;

import com.galmevik.saas.exception.DuplicateInstanceException;
import com.galmevik.saas.exception.HwInstanceNotFoundException;
import com.galmevik.saas.exception.InstanceNotFoundException;
import com.galmevik.saas.exception.InternalErrorException;
import com.galmevik.saas.to.HwOEMTO;
import com.galmevik.saas.to.LicenseTO;
import com.galmevik.saas.to.MopsTO;
import com.galmevik.saas.to.TenantTO;
import com.galmevik.saas.to.UserTO;
import com.sforce.soap.enterprise.sobject.wsc.SaaSForm__c;
import com.sforce.soap.enterprise.wsc.EnterpriseConnection;
import com.sforce.ws.ConnectionException;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** DAO Interface */
public interface TenantDAO {

    /**
     * The application name is part of the lookup key, and the returned String id is the form the
     * other user methods accept.
     */
    String getUserId(String username, String appName)
        throws InstanceNotFoundException, InternalErrorException;
    
    String getUserName(String userId)
        throws InstanceNotFoundException, InternalErrorException;

    String getUserComments(String userId)
            throws InstanceNotFoundException, InternalErrorException;

    String getUserPasswd(String userId)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Takes the plain password and its stored encrypted form, so callers need not encrypt before
     * comparing; the Boolean result throws if it is null and a caller unboxes it.
     */
    Boolean checkPassword(String password, String encryptedPassword)
            throws InstanceNotFoundException, InternalErrorException;

    void setRegistryLogin(UserTO userTO, Boolean registry)
            throws InstanceNotFoundException, InternalErrorException;
	
	/**
	 * Tenant ids come back as Long, unlike user ids, which are Strings.
	 */
	Long getTenantId(String username, String appName)
		throws InstanceNotFoundException, InternalErrorException;

    String getTenantName(Long id)
        throws InstanceNotFoundException, InternalErrorException;

    /**
     * createTenant and setTenant take parameters as one String, while this returns them as a
     * key-value map.
     */
    Map<String,String> getTenantParameters(Long tenantId)
        throws InstanceNotFoundException, InternalErrorException;
    
    String getTenantAppName(Long id)
        throws InstanceNotFoundException, InternalErrorException;
    
	String getTenantNotifications(Long id) throws InstanceNotFoundException,
			InternalErrorException;
	
	String getTenantComments(Long id) throws InstanceNotFoundException,
			InternalErrorException;
	
	/**
	 * The return is a Boolean wrapper; unboxing a null result into a boolean throws
	 * NullPointerException.
	 */
	Boolean isEnabled(Long id) throws InstanceNotFoundException,
			InternalErrorException;

	
	Boolean isUserEnabled(String userId)
            throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * This overload and the one below differ only by the comments argument, and setTenant is
     * overloaded the same way. Keep each pair in step when fields change.
     */
    Long createTenant(String name, String parameters, String appName, 
    		Boolean enabled, String notifications, String email)
    	throws InternalErrorException;

	/**
	 * Same as the overload above plus the comments argument, which sits between appName and
	 * enabled; swapping the two String arguments would still compile.
	 */
	Long createTenant(String name, String parameters, String appName,
			String comments, Boolean enabled, String notifications, String email)
			throws InternalErrorException;
	
	
    void setTenant(Long id, String name, String parameters, String appName, 
    	Boolean enabled, String notifications)
        throws InstanceNotFoundException, InternalErrorException;

    void setTenant(Long id, String name, String parameters, String appName,
			String comments, Boolean enabled, String notifications)
			throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Returns the new user's String id; the owning tenant is given first as its Long id.
     */
    String createUser(Long tenantId, String username, String passwd, 
    	String comments, Boolean enabled)
        throws InternalErrorException;

    /**
     * The new tenant is passed as a Long id and the old one as a String.
     */
    void moveUserTenant(Long tenantId,  String oldTenant, String email, String password)
            throws InternalErrorException, InstanceNotFoundException;

    void setUser(String userId, Long tenantId, String username, String passwd, 
    	String comments, Boolean enabled)
        throws InstanceNotFoundException, InternalErrorException;
    
    /**
     * Deletion reports its outcome as a Boolean, while a missing tenant is signalled by
     * InstanceNotFoundException.
     */
    Boolean deleteTenant(Long id)
    	throws InstanceNotFoundException, InternalErrorException;

    Boolean deleteUser(String id)
        throws InstanceNotFoundException, InternalErrorException;
    
    Boolean enableSaaS();

    TenantTO getTenant(String id, String apName)
            throws InstanceNotFoundException, InternalErrorException;

    /**
     * Same signature as getTenant, so callers choose between the two by name alone.
     */
    TenantTO getTenantFaster(String id, String apName)
            throws InstanceNotFoundException, InternalErrorException;

    UserTO getUser(String userId, String apName) throws
            InstanceNotFoundException, InternalErrorException;

    /**
     * Unlike getUser, the caller supplies the Salesforce connection to use.
     */
    UserTO getUserFaster(EnterpriseConnection connection, String userId, String apName) throws
            InstanceNotFoundException, InternalErrorException;

    LicenseTO getLicense(Long Id) throws
            InstanceNotFoundException, InternalErrorException;

    /**
     * An already registered user is reported through DuplicateInstanceException rather than a
     * return value.
     */
    TenantTO registerUser(String userEmail, String password, String name, String appName, Boolean enabled,
                           String parameters, String company, String comments)
            throws DuplicateInstanceException, InternalErrorException;

    /**
     * The overload taking an SaaSForm__c returns a Boolean and may throw
     * InstanceNotFoundException; the int overload below returns nothing.
     */
    Boolean deleteSaaSForm(SaaSForm__c form)
            throws InstanceNotFoundException, InternalErrorException;

    void deleteSaaSForm(int id) throws InternalErrorException;

    /**
     * The trailing Boolean is what tells this overload apart from the four-String addHw further
     * down.
     */
    UserTO addHw(String id, String name, String appName, String parameters,
                 Boolean enabled);

    /**
     * Declares no checked exceptions, so any failure has to come back through the returned
     * TenantTO or an unchecked exception.
     */
    TenantTO loginDesktop(String userId, String password, String hwId, Boolean login, String SO, String parameters);

    @Deprecated
    String decryptPassword(String pssw);


    /**
     * decryptPassword above is deprecated, but this method is not.
     */
    String encryptPassword(String pssw);

    /**
     * The three-argument login further down is the same call without the parameters string.
     */
    TenantTO login(String userId, String password,String applicationName, String parameters);

    UserTO addHw(String userId, String userName, String hwId, String hwName);

    /**
     * Reports its outcome as a boolean, whereas createOrder returns the TenantTO.
     */
    boolean createOrderWithoutTenant(String email, String productid, String packid, Double price,
                          String userid,  Calendar date,  String tenant, String apName);

    TenantTO createOrder(String email, String tenant, String productid, String packid, String userid, Calendar date, String appname, String hwid);

    UserTO removeHw(String userId, String hwId, String hwName);

    List<MopsTO> getListMops(String mail);

    /**
     * ConnectionException is the Salesforce web-service exception type, so callers must handle it
     * in addition to InternalErrorException.
     */
    void createEntryLog(String userId, String hwid, String description, Double mops, String id, Double currentMops)
            throws InternalErrorException, ConnectionException;

    String updateMops(String userId, double mops)
            throws InternalErrorException, ConnectionException;

    String newTenantAndCopyUser(String userId, String appName, String hwName)
            throws InternalErrorException, InstanceNotFoundException;

    boolean processAssetFromSaasUser(String userId, String appName, String hwName, String Id)
        throws InternalErrorException, InstanceNotFoundException;
    
	/**
	 * Sends to a single address and declares no exceptions, while sendEmailNoReply takes a list
	 * and can throw InternalErrorException.
	 */
	public void sendEmail(String to, String topic , String body);

	void sendEmailNoReply(List<String> to, String topic, String body)
			throws InternalErrorException;
	
	/**
	 * The amount is passed as a Double wrapper but the result is a primitive double.
	 */
	double consumeService(String userId, Double MoPs,
			String hwId, String realName, String appName, String serviceId);

	public TenantTO login(String userId, String password, String apName);

	Double retrieveBatchSize(String serialNumber, String theLicense);
	/**
	 * The same lookup as above with an extra batchSize argument.
	 */
	Double retrieveBatchSize(String serialNumber, String theLicense, Double batchSize);

	Double retrieveMOPS(String serialNumber);

	void releaseBatch(String serialNumber, String theLicense, Calendar dateLease, Double anchorMass);
	
	String registerUserPKI (String userEmail, String password, String name, String appName,
            String checkPKIString, String userId, String company, boolean enabled, String parameters, String machineId);

	/**
	 * A missing hardware id is reported through HwInstanceNotFoundException, not
	 * InstanceNotFoundException.
	 */
	UserTO addHwByLicense(String userId, String hwId, String hwName, String licenseNumber)
            throws HwInstanceNotFoundException;

	void revokeHW(String userId, String hwId, String cause);

	boolean checkUserPKI(String certificate, String serial);

	HwOEMTO getHwOEMTOwithLicense(String hwId, String licenseNumber);

	String checkLead(String email, String name, String app, String company);
	

}
