/*
 * Holds one fee record as plain strings with setters and getters, and does no parsing or checks.
 * amount, component and period form one group; amounts, bals, rno, dates and mode form another,
 * and setAmounts fills amounts, not amount. A getter returns null until its own setter has run.
 */
package com.db.nascorp.dpssv.AdaptorClasses;

public class CustomFee {
	
	private String amount,component,period,amounts,bals,rno,dates,mode;
	
	
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setComponent(String component) {
		this.component = component;
	}
	public void setPeriod(String period) {
		this.period = period;
	}

	public String getAmount() {
	    return amount;
	}
	public String getComponent() {
	    return component;
	}
	public String getPeriod() {
	    return period;
	}
	
	public void setAmounts(String amount) {
		this.amounts = amount;
	}
	
	public void setBals(String bal) {
		this.bals = bal;
	}
	
	public void setRno(String rr) {
		this.rno = rr;
	}
	public void setDates(String dat) {
		this.dates = dat;
	}
	public void setMode(String mod) {
		this.mode = mod;
	}
	
	public String getAmounts() {
	    return amounts;
	}
	
	public String getBals() {
	    return bals;
	}
	public String getRno() {
	    return rno;
	}
	public String getDates() {
	    return dates;
	}
	public String getMode() {
	    return mode;
	}


	
	
}
