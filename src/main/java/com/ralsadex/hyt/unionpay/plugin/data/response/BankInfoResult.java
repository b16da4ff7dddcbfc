/*
 * Reply with the user's bound cards, parsed from one field into PanBankInfo objects.
 */
package com.ralsadex.hyt.unionpay.plugin.data.response;

import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * BankInfo：用户已绑定的银行卡。bankInfos为以分号分隔的卡，
 * 每张卡为 卡号,银行,卡类型,手机号,是否默认,绑定号
 */
public class BankInfoResult extends PayResult {

	private static final long serialVersionUID = 1L;

	public BankInfoResult() {
		super("BankInfo.Req");
	}

	public List<PanBankInfo> getBankInfos() {
		String list = getField("bankInfos");
		// Absent field gives null, while an empty field gives an empty list: "" splits to one
		// empty entry, which has one part and is dropped.
		if (list == null) {
			return null;
		}
		List<PanBankInfo> cards = new ArrayList<PanBankInfo>();
		for (String card : list.split(";")) {
			// Limit -1 keeps trailing empty parts, so "6222,B,00,,0," still has six parts; entries
			// with any other count are dropped without notice.
			String[] parts = card.split(",", -1);
			if (parts.length == 6) {
				PanBankInfo info = new PanBankInfo();
				info.setPan(parts[0]);
				info.setPanBank(parts[1]);
				info.setPanType(parts[2]);
				info.setMobileNumber(parts[3]);
				info.setIsDefault(parts[4]);
				info.setBindId(parts[5]);
				cards.add(info);
			}
		}
		return cards;
	}
}
