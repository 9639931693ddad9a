/*
 * Holds one grid tile's label, colour string and code. CustomGridAdaptor parses coloreds with
 * Color.parseColor and picks the icon by an exact match on cname.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class CustomGrid {
	
	private String cname,SClass,section,coloreds;
	private String codes;
	
	public void setCname(String cname) {
		this.cname = cname;
	}
	
	public void setCodes(String code) {
		this.codes = code;
	}

	public String getCname() {
		return cname;
	}
	
	public String getSClass() {
		return SClass;
	}
	
	public String getSection() {
		return section;
	}
	
	public void setColoreds(String coloreds) {
		this.coloreds = coloreds;
	}
	
	public String getColoreds() {
		return coloreds;
	}
	
	public String getCodes() {
		return codes;
	}
	
}
