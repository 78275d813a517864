/*
 * Holds a file's full name, the last path segment derived from it, its size and its creation date
 * as a serializable value. The name-taking constructor and setNameFile keep prettyNameFile in step
 * with nameFile. The no-argument constructor leaves both names null and the size zero.
 */
package com.galmevik.saas.to;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * 
 * To send/recive data into application
 * 
 */
public class FileTO implements Serializable {

	private String nameFile;
	private String prettyNameFile;
	private long sizeFile;
	private Date createDateFile;

	public FileTO() {
		this.nameFile = null;
		this.prettyNameFile = null;
		this.sizeFile = 0;
		this.createDateFile = null;
	}

	public FileTO(String nameFile, long sizeFile, Date createDateFile) {

		this.setNameFile(nameFile);
		this.sizeFile = sizeFile;
		this.createDateFile = createDateFile;
	}

	public String getNameFile() {
		return nameFile;
	}

	public long getSizeFile() {
		return sizeFile;
	}

	public Date getCreateDateFile() {
		return createDateFile;
	}

	public void setNameFile(String nameFile) {

		this.nameFile = nameFile;

		// Pattern.quote makes the platform separator literal, because a lone backslash would be a
		// regex escape; nameFile must not be null here. With "/" as separator, "/data/a.txt" gives
		// ["", "data", "a.txt"] and the pretty name "a.txt".
		String[] partNames = this.nameFile.split(Pattern.quote(File.separator));

		if (partNames.length > 0) {
			this.prettyNameFile = partNames[(partNames.length - 1)];
		} else {
			this.prettyNameFile = this.nameFile;
		}

	}

	public void setSizeFile(long sizeFile) {
		this.sizeFile = sizeFile;
	}

	public void setCreateDateFile(Date createDateFile) {
		this.createDateFile = createDateFile;
	}

	public String getPrettyNameFile() {
		return this.prettyNameFile;
	}

	@Override
	public String toString() {
		return "FileTO [nameFile=" + nameFile + ", sizeFile=" + sizeFile + ", createDateFile=" + createDateFile + "]";
	}

}
