/*
 * Holds the JSON reply for a single version request: a success flag, message and status code
 * wrapping one AppVersionInfo in Data. NativeService fills it with Gson, which maps JSON keys to
 * these fields by exact name, so renaming a field silently drops that value. Keys absent from the
 * reply leave the matching field false, 0 or null.
 */
package com.telvanix.zhjy.common.utils.update.entity;

import java.io.Serializable;

public class AppVersionResult implements Serializable {

	private boolean IsSuccess;

	private String Message;

	private int StatusID;

	private AppVersionInfo Data;

	public void setIsSuccess(boolean IsSuccess) {
		this.IsSuccess = IsSuccess;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public void setStatusID(int StatusID) {
		this.StatusID = StatusID;
	}

	public void setData(AppVersionInfo Data) {
		this.Data = Data;
	}

	public boolean isIsSuccess() {
		return IsSuccess;
	}

	public String getMessage() {
		return Message;
	}

	public int getStatusID() {
		return StatusID;
	}

	public AppVersionInfo getData() {
		return Data;
	}

	/**
	 * Describes one published app version; it is the element type of both this reply and
	 * AppVersionListResult, and it is the object the IVersionUpdate callbacks receive.
	 */
	public class AppVersionInfo implements Serializable {
		private String DownloadUrl;

		private String AddDate;

		private int AppID;

		/**
		 * Boolean forced-update flag, read through isIsForcedUpdate; hh_IsForcedUpdate is a
		 * separate string field filled from its own key, not derived from this one.
		 */
		private boolean IsForcedUpdate;

		private String hh_IsForcedUpdate;

		private int ID;

		private String hh_IsLastest;

		/**
		 * Version and VersionName are both plain strings, so nothing in this class compares or
		 * orders versions.
		 */
		private String Version;

		private String Remark;

		/**
		 * Boolean latest flag, read through isIsLastest; hh_IsLastest is its separate string
		 * counterpart.
		 */
		private boolean IsLastest;

		private String VersionName;

		public void setIsForcedUpdate(boolean IsForcedUpdate) {
			this.IsForcedUpdate = IsForcedUpdate;
		}

		public void setIsLastest(boolean IsLastest) {
			this.IsLastest = IsLastest;
		}

		public void setAppID(int AppID) {
			this.AppID = AppID;
		}

		public void setAddDate(String AddDate) {
			this.AddDate = AddDate;
		}

		public void setVersion(String Version) {
			this.Version = Version;
		}

		public void setHh_IsForcedUpdate(String hh_IsForcedUpdate) {
			this.hh_IsForcedUpdate = hh_IsForcedUpdate;
		}

		public void setVersionName(String VersionName) {
			this.VersionName = VersionName;
		}

		public void setID(int ID) {
			this.ID = ID;
		}

		public void setHh_IsLastest(String hh_IsLastest) {
			this.hh_IsLastest = hh_IsLastest;
		}

		public void setRemark(String Remark) {
			this.Remark = Remark;
		}

		public void setDownloadUrl(String DownloadUrl) {
			this.DownloadUrl = DownloadUrl;
		}

		public boolean isIsForcedUpdate() {
			return IsForcedUpdate;
		}

		public boolean isIsLastest() {
			return IsLastest;
		}

		public int getAppID() {
			return AppID;
		}

		public String getAddDate() {
			return AddDate;
		}

		public String getVersion() {
			return Version;
		}

		public String getHh_IsForcedUpdate() {
			return hh_IsForcedUpdate;
		}

		public String getVersionName() {
			return VersionName;
		}

		public int getID() {
			return ID;
		}

		public String getHh_IsLastest() {
			return hh_IsLastest;
		}

		public String getRemark() {
			return Remark;
		}

		public String getDownloadUrl() {
			return DownloadUrl;
		}

	}
}
