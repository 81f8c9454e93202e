package com.umeng.xp.controller;

/** Stand-in for the ad exchange SDK's ExchangeDataService: it holds the settings, no ads. */
public class ExchangeDataService {
	public int autofill;
}
