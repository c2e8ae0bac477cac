/*
 * Represents one shipping tariff line for a service, with a base price and a per-kilogram
 * surcharge, both multiplied by 1000 when set. getStrTariff combines them with the shared static
 * weight and minKg into a formatted price and caches the text. So setTariff(Long, Long), setMinKg
 * and weight must be set before the first getStrTariff call, or later changes are ignored.
 */
package com.alronix.lib.SQLite;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class Tariff implements Serializable {

	private static final long serialVersionUID = 3443532975688965647L;
	public static final String[] serType = { "OKE", "REG", "YES", "SPS", "PELIK",
		"JTR", "JTR250", "JTR<150", "JTR>250" };

	private long id;
	private long tariff1;
	private long tariff2;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}
	
	public long getTariff() {
		return this.tariff1;
	}	
	public void setTariff(Long tariff1, Long tariff2) {
		this.tariff1 = tariff1 * 1000;
		this.tariff2 = tariff2 * 1000;
	}
	
	public static int weight = 1;
	private long minKg;
	public void setMinKg(long minKg) {
		this.minKg = minKg;
	}
	
	private String strTariff = "";
	public String getStrTariff() {
		if (strTariff.isEmpty()) {
			long cTariff = tariff1;
			// Weight above minKg adds tariff2 for each extra kilogram. For example, tariff1 9000,
			// tariff2 2000, minKg 1 and weight 3 give 9000 + 2000*2 = 13000.
			if (weight>minKg && tariff2!=0) {
				cTariff += tariff2*(weight-minKg);
			}
	        NumberFormat formatter = new DecimalFormat("Rp #,###,##0");
			strTariff = formatter.format(cTariff);
		}
		return strTariff;
	}
	public void setTariff(String strTariff) {
		this.strTariff = strTariff;
		
	}
	
	private String edt;
	public String getEdt() {
		return edt;
	}
	public void setEdt(String edt) {
			this.edt = edt;
	}

	// OKE/REG/YES/ -> 0/1/2
	private String service;

	public String getService() {
		return service;
	}

	public void setService(String service) {
		String serviceName = service;
		// A single character is read as an index into serType, so "2" becomes "YES"; longer
		// strings are kept as given.
		if (service.length()==1)
			serviceName = serType[Integer.parseInt(service)];
		
		this.service = serviceName;
	}

}
