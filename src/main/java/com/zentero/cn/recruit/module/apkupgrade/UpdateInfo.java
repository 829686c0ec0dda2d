/*
 * Describes one apk version; only versionCode takes part in the update check, while version,
 * filePath and updateDesc serve display and download. filePath and updateDesc have getters but no
 * setters.
 */
package com.zentero.cn.recruit.module.apkupgrade;

import java.io.Serializable;

/**
 * Version of an apk: the installed one, or the newest one the server offers with its download path.
 */
public class UpdateInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String version;

	private int versionCode;

	private String filePath;

	private String updateDesc;

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getUpdateDesc() {
		return updateDesc;
	}
}
