/*
 * Holds one macro found in a FreeMarker template, with getters and setters only. LanririxMacroUtil
 * fills lanririx with the macro's name, sets name to an empty string and links macroFile to the
 * file it came from.
 */
package com.lanririx.core.etag.bean;

public class LanririxMacro {

	private String name;
	private String lanririx;
	private String ecode;
	private String etype;
	private LanririxMacroFile macroFile;
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLanririx() {
		return lanririx;
	}
	public void setLanririx(String lanririx) {
		this.lanririx = lanririx;
	}
	public String getEcode() {
		return ecode;
	}
	public void setEcode(String ecode) {
		this.ecode = ecode;
	}
	public String getEtype() {
		return etype;
	}
	public void setEtype(String etype) {
		this.etype = etype;
	}
	public LanririxMacroFile getMacroFile() {
		return macroFile;
	}
	public void setMacroFile(LanririxMacroFile macroFile) {
		this.macroFile = macroFile;
	}
	
	
}
