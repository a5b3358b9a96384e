// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the settings the app passes.
package com.baidu.location;

public class LocationClientOption {
	private boolean needAddress;
	private boolean openGps;
	private String addrType;
	private String coorType;
	private int scanSpan;

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setAddrType(String addrType) {
		this.addrType = addrType;
	}

	/**
	 * Stored but never read in this stub; the real SDK returns its fixes in this coordinate type.
	 */
	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	/** 定位间隔 (ms); below 1000 means a single fix. */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public int getScanSpan() {
		return scanSpan;
	}
}
