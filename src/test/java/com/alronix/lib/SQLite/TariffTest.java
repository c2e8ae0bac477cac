/*
 * Checks the two derived values of Tariff: the price text for the static weight, and the service
 * name for a one-character index.
 */
package com.alronix.lib.SQLite;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class TariffTest {

	/**
	 * Prices are given in thousands of rupiah, the unit the tariff table stores.
	 */
	private static Tariff tariff(long tariff1, long tariff2, long minKg) {
		Tariff t = new Tariff();
		t.setTariff(tariff1, tariff2);
		t.setMinKg(minKg);
		return t;
	}

	@After
	public void resetWeight() {
		// weight is static and shared by every Tariff, so each test restores the 1 kg default for
		// the tests that follow.
		Tariff.weight = 1;
	}

	@Test
	public void priceAddsEachKgAboveMinKg() {
		Tariff.weight = 3;
		// Worked: 9 + (3 − 1) × 9 = 27, shown as Rp 27,000.
		assertEquals("Rp 27,000", tariff(9, 9, 1).getStrTariff());
		// at or below minKg, and without a price per further kg, the base price stands
		assertEquals("Rp 40,000", tariff(40, 4, 10).getStrTariff());
		assertEquals("Rp 9,000", tariff(9, 0, 1).getStrTariff());
		Tariff.weight = 12;
		// Worked: 40 + (12 − 10) × 4 = 48, shown as Rp 48,000.
		assertEquals("Rp 48,000", tariff(40, 4, 10).getStrTariff());
	}

	@Test
	public void oneCharacterServiceIsAnIndexIntoServiceTypes() {
		Tariff t = new Tariff();
		t.setService("1");
		assertEquals("REG", t.getService());
		t.setService("5");
		assertEquals("JTR", t.getService());
		t.setService("EXPRESS");
		assertEquals("EXPRESS", t.getService());
	}
}
