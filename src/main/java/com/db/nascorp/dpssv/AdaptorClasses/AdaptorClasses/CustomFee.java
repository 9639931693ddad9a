/*
 * Holds one fee record as plain strings: component, period and amount, plus a second amount,
 * balance, receipt number, dates and payment mode. Each field has its own setter and getter,
 * nothing is parsed or validated, and a field that was never set reads back as null.
 */
package com.db.nascorp.dpssv.AdaptorClasses.AdaptorClasses;

public class CustomFee {

	private String component;
	private String amount,amounts,bals,rno,dates,mode;
	private String period;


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

	public void setAmounts(String amounts) {
		this.amounts = amounts;
	}

	public void setBals(String bals) {
		this.bals = bals;
	}

	public void setRno(String rno) {
		this.rno = rno;
	}

	public void setDates(String dates) {
		this.dates = dates;
	}

	public void setMode(String mode) {
		this.mode = mode;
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
