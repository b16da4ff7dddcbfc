/*
 * Builds and refreshes the fast-pay page where a logged-in user picks a bound card, requests an
 * SMS code and confirms payment. createView inflates the layout into a ScrollView and wires the
 * listeners. onRefresh reads the session user and the card list from OrderPageUtils and puts the
 * page in either card-selection mode or bind-a-card mode; onClick later tells the two apart by the
 * confirm button's text. The SMS timer in shortMsgSender is created when a code is requested, and
 * then checked, stopped or cleared by onClick and PayResultHandler. PayResultHandler also shows or
 * hides the picture-code views that confirm validation reads.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.addcard;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.crypto.HashUtils;
import com.ralsadex.hyt.unionpay.plugin.data.OrderPageUtils;
import com.ralsadex.hyt.unionpay.plugin.data.PanBankInfo;
import com.ralsadex.hyt.unionpay.plugin.data.UserInfo;
import com.ralsadex.hyt.unionpay.plugin.data.service.CardUtils;
import com.ralsadex.hyt.unionpay.plugin.data.service.PayRequest;
import com.ralsadex.hyt.unionpay.plugin.data.service.PaySession;
import com.ralsadex.hyt.unionpay.plugin.data.core.callback.SmsCodeTimer;
import com.ralsadex.hyt.unionpay.plugin.ui.util.PageNavigator;
import com.ralsadex.hyt.unionpay.plugin.ui.util.UiUtils;
import com.ralsadex.hyt.unionpay.plugin.ui.util.ValidCodePic;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷支付第二步-填写短信验证码页面
 */
public final class FastPayStep2View extends BaseStepView implements View.OnClickListener
{
	/** 显示订单信息的按钮(小箭头) */
	private ImageView orderBtnImage;
	/** 卡类型下拉列表 */
	private Spinner cardTypeSpinner;
	/** 列表中卡类型文字标签 */
	private TextView cardTypeText;
	/** 卡列表按钮 */
	private Button cardListButton;
	/** textView for displaying userName */
	private TextView userNameText;
	/** textView for displaying user welcome words */
	private TextView welcomeText;
	/** textView for displaying mobile number */
	TextView mobileNoText;
	/** textView for displaying mobile mac */
	TextView mobileMacText;
	/** 图形验证码 view */
	ValidCodePic validCodePic;
	/** 图形验证码输入框 */
	EditText picCodeInput;
	/** 短信验证码输入 */
	private EditText shortMsgCodeInput;
	/** 当前选择的支付卡实例 */
	PanBankInfo selectedCard;
	/** 确认按钮 */
	private Button confirmButton;
	/** 绑卡区域 */
	private View validView;
	
	/**短信验证码计时器*/
	SmsCodeTimer  shortMsgSender ;
	
	// 卡类型下拉列表部分被选中后的回调监听类
	private AdapterView.OnItemSelectedListener cardTypeSelectedListener = new CardTypeSelectListener(this);

	/**
	 * Stores the context, an inflater built from it and the shared flipper; the widget fields stay
	 * null until createView runs, and onRefresh and onClick use them.
	 */
	public FastPayStep2View(Context context, ViewFlipper viewFlipper)
	{
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.viewFlipper = viewFlipper;
	}

	@Override
	public final View createView()
	{
		// The content sits in a ScrollView so that onRefresh can scroll it back to the top.
		rootView = new ScrollView(context);
		rootView.setScrollContainer(false);
		// Stacks the order-info header above the step-2 form inside the common child frame, in
		// that order.
		LinearLayout pageLayout = (LinearLayout) inflater.inflate(R.layout.tcl_upay_child_frame, null);
		pageLayout.addView(inflater.inflate(R.layout.tcl_upay_order_info_top, null));
		pageLayout.addView(inflater.inflate(R.layout.tcl_upay_fast_pay_step2, null));
		// 用户名文字
		userNameText = ((TextView) pageLayout.findViewById(R.id.tcl_fastpay_step2_usr_name_text));
		// 欢迎词文字
		welcomeText = ((TextView) pageLayout.findViewById(R.id.tcl_fastpay_step2_welcome_text));
		// 手机号文字
		mobileNoText = ((TextView) pageLayout.findViewById(R.id.tcl_fastpay_step2_mobile_no_text));
		// 验证码短信文字
		mobileMacText = ((TextView) pageLayout.findViewById(R.id.tcl_fastpay_step2_mobile_mac));
		// 图形验证码
		validCodePic = ((ValidCodePic) pageLayout.findViewById(R.id.tcl_fastpay_step2_validCode_img));
		// 绑卡区域
		validView = pageLayout.findViewById(R.id.tcl_fastpay_step2_v);
		// 图形验证输入框
		picCodeInput = ((EditText) pageLayout.findViewById(R.id.tcl_fastpay_step2_picCode));
		// Caps the picture code at 4 characters, and DigitsKeyListener, used here as an
		// InputFilter, drops non-digits, so pasting "12a45" leaves "1245".
		picCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(4), new DigitsKeyListener() });
		// 短信验证码输入框
		shortMsgCodeInput = ((EditText) pageLayout.findViewById(R.id.tcl_fastpay_step2_shortMsgCode));
		// The SMS code is limited to 6 digits in the same way.
		shortMsgCodeInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6),
				new DigitsKeyListener() });
		// 卡列表按钮
		cardListButton = ((Button) pageLayout.findViewById(R.id.tcl_fastpay_step2_list));
		// 文本形式的卡类型
		cardTypeText = ((TextView) pageLayout.findViewById(R.id.tcl_fastpay_step2_card_type));
		// 显示订单信息按钮
		orderBtnImage = ((ImageView) pageLayout.findViewById(R.id.tcl_right_show_order_btn));
		// 短信验证码重发按钮
		Button shortMsgRepeatBtn = ((Button) pageLayout.findViewById(R.id.tcl_fastpay_step2_shortMsgRepeatBtn));
		// 确认按钮
		confirmButton = ((Button) pageLayout.findViewById(R.id.tcl_fastpay_step2_confirm));
		// 返回按钮
		Button backButton = ((Button) pageLayout.findViewById(R.id.tcl_fastpay_step2_back));
		// 注册监听
		cardListButton.setOnClickListener(this);
		// All buttons share this page as listener, and onClick dispatches on the view id.
		confirmButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		shortMsgRepeatBtn.setOnClickListener(this);
		orderBtnImage.setOnClickListener(this);
		cardTypeSpinner = ((Spinner) pageLayout.findViewById(R.id.tcl_fastpay_step2_card_types));
		// Spinner selections are handled by CardTypeSelectListener, which holds a reference to
		// this page.
		cardTypeSpinner.setOnItemSelectedListener(this.cardTypeSelectedListener);

		((ScrollView) rootView).addView(pageLayout);
		return super.createView();
	}

	@Override
	public final void onRefresh(Bundle param)
	{
		// Resets the shared order summary inside rootView before the page fields are filled.
		OrderPageUtils.initOrderPage(rootView);

		// A user must already be in the session here; the back branch of onClick clears it with
		// setUserInfo(null).
		UserInfo userInfo = PaySession.getInstance().getUserInfo();
		// 显示用户名
		userNameText.setText(userInfo.getUserName());
		// 显示欢迎词
		welcomeText.setText(userInfo.getWelcomeText());
		// 已绑卡
		List<PanBankInfo> cardList = OrderPageUtils.getInstance().getCardList();

		// A non-empty card list selects card-selection mode, and null or empty selects bind mode;
		// the button text set in each branch is what onClick compares to decide between paying and
		// binding.
		if (cardList != null && cardList.size() != 0)
		{

			confirmButton.setText("确认支付");
			selectedCard = OrderPageUtils.getInstance().getDefultCard();
			if (selectedCard == null)
			{
				// With no stored default, the first card is used and the server is asked to make
				// it the default; CardBindCallback handles the reply.
				selectedCard = (PanBankInfo) OrderPageUtils.getInstance().getCardList().get(0);
				// 通知后台切换默认卡
				new PayRequest(context, new CardBindCallback(this, context, rootView)).setDefaultCard(
						selectedCard.getBindId(), selectedCard.getPan(), false);
			}
			cardTypeText.setText("");
			cardTypeSpinner.setVisibility(View.VISIBLE);
			// The bind area is hidden in card mode, and the spinner replaces the plain card-type
			// label.
			validView.setVisibility(View.GONE);
			// 清空下拉列表
			cardTypeSpinner.setAdapter(null);
			// 准备下拉列表数据
			String selValue = "";
			// Each entry reads "bank-type-masked pan", with pan type "00" labelled as a debit card
			// and any other type as a credit card; selValue is built the same way for a card whose
			// isDefault is "1", and if several are flagged, the last one wins.
			List<String> bankList = new ArrayList<String>();
			for (PanBankInfo card : cardList)
			{
				bankList.add(card.getPanBank() + "-"
						+ (card.getPanType().equals("00") ? "借记卡" : "信用卡") + "-"
						+ CardUtils.maskPan(card.getPan()));
				// 默认卡确定
				if (card.getIsDefault().equals("1"))
				{
					selValue = card.getPanBank() + "-"
							+ (card.getPanType().equals("00") ? "借记卡" : "信用卡") + "-"
							+ CardUtils.maskPan(card.getPan());
				}
			}
			// 构造ArrayAdapter
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(rootView.getContext(),
					R.layout.tcl_upay_simple_spinner, bankList);
			// 设置样式
			adapter.setDropDownViewResource(R.layout.tcl_upay_spinner_dropdown_item);
			// 将adapter 添加到spinner中
			cardTypeSpinner.setAdapter(adapter);

			// getPosition matches by string equality, so it returns the first of any identical
			// labels, and it returns -1 when no card is flagged "1" and selValue stays empty.
			int selIdx = adapter.getPosition(selValue);
			adapter.notifyDataSetChanged();
			// 设置默认值
			cardTypeSpinner.setSelection(selIdx);

			// The mobile shown is selectedCard's, and the security status is reset to not-sent on
			// each refresh.
			mobileNoText.setText(Html.fromHtml(CardUtils.formatMobile(selectedCard.getMobileNumber())));
			mobileMacText.setText(Html.fromHtml("安全信息：<font color='red'>未发送</font>"));

		}

		else
		{
			// 无绑卡
			confirmButton.setText("立即绑卡");
			// In bind mode no card is selected, and the confirm path of onClick opens the add-card
			// flow; the bind prompt only pops up when onRefresh gets a null Bundle.
			selectedCard = null;
			cardTypeText.setVisibility(View.VISIBLE);
			cardTypeSpinner.setVisibility(View.GONE);
			validView.setVisibility(View.VISIBLE);
			// Tapping the bind area reaches onClick, which opens the bind dialog.
			validView.setOnClickListener(this);
			cardTypeText.setText("请绑定一张银行卡");
			mobileNoText.setText("无");
			mobileMacText.setText(Html.fromHtml("安全信息：<font color='red'>未发送</font>"));
			// 第一次进入，弹出绑卡提醒对话框
			if (param == null)
				showBindCardDialog();
		}

		// 更新图形验证
		if (validCodePic.getVisibility() == View.VISIBLE)
			validCodePic.refresh();
		// When orderShown is false, the order section is toggled through its arrow image so the
		// details are visible after a refresh.
		if (!orderShown)
			toggleOrder(orderBtnImage);

		((ScrollView) rootView).scrollTo(((ScrollView) rootView).getScrollX(), 0);
	}

	/**
	 * 显示绑卡提示对话框
	 */
	private void showBindCardDialog()
	{
		// The dialog gets confirm and cancel labels, and each button's handling goes to a listener
		// that holds this page.
		final ConfirmDialog dialog = UiUtils.createDialog(context, 2, "确定", "取消", "尚未绑定银行卡，是否现在去绑定银行卡？", null);
		dialog.setConfirmListener(new BindCardConfirmListener(this));
		dialog.setCancelListener(new BindCardCancelListener(this));
		dialog.show();
	}

	@Override
	public final void clearInputs()
	{
		// Only the two code inputs are emptied; the selected card and the SMS timer are left as
		// they are.
		picCodeInput.setText("");
		shortMsgCodeInput.setText("");
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public final void onClick(View view)
	{
		// 收起展开订单信息
		if (view.getId() == R.id.tcl_right_show_order_btn)
			toggleOrder(view);
		// 确认支付
		else if (view.getId() == R.id.tcl_fastpay_step2_confirm)
		{
			// 现在已经绑定了卡
			if (confirmButton.getText().equals("确认支付"))
			{

				// 清除支付状态
				PaySession.getInstance().setPaymentListener(null);
				// Checks run in this order: a card is selected, a code was requested, the code
				// matches the hash, the code has a valid format, and the picture code is valid;
				// the first failure shows a toast and stops.
				if (selectedCard == null)
				{
					showToast("请先选择银行卡!");
					return;
				}
				// shortMsgSender is set only by the resend branch and is nulled by
				// PayResultHandler after each result, so every payment attempt needs a newly
				// requested code.
				if (shortMsgSender == null)
				{
					showToast("请先获取短信验证码!");
					return;
				}
				
				// When the timer holds a code hash, the typed code plus the session ID, for
				// example "123456" + "S1" = "123456S1", is digested, encoded and formatted, then
				// compared with it; a null hash skips this check.
				if(shortMsgSender.getCodeHash()!=null)
				{
					String  hash = shortMsgCodeInput.getText()
							.toString() + PaySession.getInstance().getSessionContext().getSessionID();
					hash = HashUtils.computeDigest(hash);
					hash = HashUtils.encodeDigest(hash);
					hash = CardUtils.formatDigest(hash);
					if (!shortMsgSender.getCodeHash().equals(hash)) {
						showToast("短信验证码错误,请重新输入!");
						return;
					}
				}
				
				if (!CardUtils.isValidSmsCode(shortMsgCodeInput.getText()
						.toString()))
				{
					showToast("短信验证码错误,请重新输入!");
					return;
				}
				// The picture code is checked only while its input is visible, which
				// PayResultHandler turns on after a failed payment and off after a successful one.
				if (picCodeInput.getVisibility() == View.VISIBLE
						&& !CardUtils.isValidPicCode(picCodeInput.getText()
								.toString()))
				{
					showToast("图片验证码错误,请重新输入!");
					return;
				}
				// 发送支付信息
				new PayRequest(context, new PayResultHandler(this, context, rootView)).pay("2",
						selectedCard.getMobileNumber(),// mobile
						shortMsgCodeInput.getText().toString(), // mac
						picCodeInput.getText().toString(), // validCode
						selectedCard.getPan(), // account
						"",
						"",
						"",
						true);
			}
			// 未绑定卡，进入绑卡页面
			else
			{
				// Bind mode shows three pages through showPages in order: user management, card
				// management and add card, each with a "返回支付" back label; only add-card is
				// refreshed with fromFastPay set to true.
				final View[] pages = new View[3];
				final UsrMngStep1View tempUsrMngStep1View = (UsrMngStep1View) PageNavigator.getPage(context,
						viewFlipper, "UsrMngStep1View");
				tempUsrMngStep1View.onRefresh(null);
				// 指定返回按钮显示信息
				UsrMngStep1View.setBackButtonText(tempUsrMngStep1View, "返回支付", true);
				pages[0] = tempUsrMngStep1View.getPageView();

				final PayActivityController tempUsrMngCardMngStep1View = (PayActivityController) PageNavigator.getPage(
						context, viewFlipper, "UsrMngCardMngStep1View");
				tempUsrMngCardMngStep1View.onRefresh(null);
				// 指定返回按钮显示信息
				PayActivityController.setBackButtonText(tempUsrMngCardMngStep1View, "返回支付", true);
				pages[1] = tempUsrMngCardMngStep1View.getPageView();


				final AddBankCardStep1View tempAddBankCardView = (AddBankCardStep1View) PageNavigator
						.getPage(context, viewFlipper, "AddBankCardStep1View");
				// 指定返回按钮显示信息
				AddBankCardStep1View.setBackButtonText(tempAddBankCardView, "返回支付", true);
				Bundle params = new Bundle();
				params.putBoolean("fromFastPay", true);
				tempAddBankCardView.onRefresh(params);
				pages[2] = tempAddBankCardView.getPageView();

				showPages(pages);
			}
		}
		// 上一页 - 重新开始输入验证信息
		else if (view.getId() == R.id.tcl_fastpay_step2_back)
		{
			// Going back brings up the step-1 login page in place of this one, then clears the
			// inputs, the session user, the card list and the default card, so the next visit here
			// reloads everything.
			final FastPayLoginView tempFastPayStep1View = (FastPayLoginView) PageNavigator.getPage(context, viewFlipper,
					"FastPayStep1View");
			FastPayLoginView.setBackButtonText(tempFastPayStep1View, null, false);
			tempFastPayStep1View.onRefresh(null);
			replacePage(getPageView());
			clearInputs();
			PaySession.getInstance().setUserInfo(null);
			// 清除卡列表
			OrderPageUtils.getInstance().setCardList(null);
			// 清除默认卡
			OrderPageUtils.getInstance().setDefultCard(null);
			// 终止短信验证码发送
			if(shortMsgSender!=null)
			{
				// Halts any running code countdown so that it does not keep running after leaving
				// the page.
				shortMsgSender.stop();
			}
			
		}
		// 退出画面
		else if (view.getId() == R.id.tcl_exitpay1)
		{
			// Pushes the user-management page on top, with a back label that returns to payment.
			final UsrMngStep1View tempUsrMngStep1View = (UsrMngStep1View) PageNavigator.getPage(context, viewFlipper,
					"UsrMngStep1View");
			tempUsrMngStep1View.onRefresh(null);
			UsrMngStep1View.setBackButtonText(tempUsrMngStep1View, "返回支付", true);
			pushPage(tempUsrMngStep1View.getPageView());
		}
		// 重新发送短信验证码
		else if (view.getId() == R.id.tcl_fastpay_step2_shortMsgRepeatBtn)
		{

			// 如果没有卡，弹框提示
			List<PanBankInfo> cardList = OrderPageUtils.getInstance().getCardList();
			// Without bound cards there is no number to send to, so a notice dialog is shown
			// instead.
			if (cardList == null || cardList.isEmpty())
			{
				UiUtils.createDialog(context, 1, "确定", null, "您还未绑定银行卡", null).show();
				return;
			}
			
			// A new timer tied to the pressed button replaces any earlier one and receives the
			// request's reply; the confirm branch later reads its code hash. The number is taken
			// from selectedCard.
			shortMsgSender = new SmsCodeTimer(context, rootView, (Button) view, null);
			new PayRequest(context, shortMsgSender).sendSmsCode(
					selectedCard.getMobileNumber(), "4", true);

		}
		// 卡列表或绑卡区域，弹出绑卡提示
		else if (view.getId() == R.id.tcl_fastpay_step2_list || view.getId() == R.id.tcl_fastpay_step2_v)
			showBindCardDialog();
	}
}
