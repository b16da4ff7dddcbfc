/*
 * Reply listing the supported banks, read from one comma-separated field.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

import java.util.ArrayList;
import java.util.List;

/**
 * BankCards：支持的银行列表，cardType 1为借记卡，2为信用卡
 */
public class BankCardsResponse extends PayResult {

	private static final long serialVersionUID = 1L;

	public BankCardsResponse() {
		super("BankCards.Req");
	}

	/** 响应中以逗号分隔的银行名 */
	public List<String> getBankCardsSupport() {
		// Empty entries are skipped, so "A,,B," gives [A, B]; a missing field gives an empty list,
		// never null.
		List<String> banks = new ArrayList<String>();
		String list = getField("bankCardsSupport");
		if (list != null) {
			for (String bank : list.split(",")) {
				if (bank.length() > 0) {
					banks.add(bank);
				}
			}
		}
		return banks;
	}
}
