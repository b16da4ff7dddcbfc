/*
 * Keeps the payment screens' navigation state in static fields. These are one PageNavigator tied
 * to the current Activity and its ViewFlipper, a map from page name to created page, and the last
 * page created or fetched. open must run first; until then push, currentPage and setTitleButton
 * return early or give null. Pages are built by reflection from a name mapped through ALIASES, and
 * are shown by adding their view to the flipper and switching to it.
 */
package com.ralsadex.hyt.unionpay.plugin.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ViewFlipper;

import com.ralsadex.hyt.unionpay.plugin.R;
import com.ralsadex.hyt.unionpay.plugin.ui.addcard.BaseStepView;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付页面的导航：tcl_upay_frame中的ViewFlipper承载各页面，页面按名字创建
 * （ui.addcard中的同名类，部分页面另有别名）
 */
public final class PageNavigator {

	private static final String PAGE_PACKAGE = "com.ralsadex.hyt.unionpay.plugin.ui.addcard.";
	private static final Map<String, String> ALIASES = new HashMap<String, String>();
	static {
		// Keys are the names callers pass, and values are the class names loaded. For example,
		// "FastPayStep1View" loads FastPayLoginView.
		ALIASES.put("FastPayStep1View", "FastPayLoginView");
		ALIASES.put("UsrMngPassResetStep1View", "UsrMngResetStep1View");
		ALIASES.put("UsrMngCardMngStep1View", "PayActivityController");
	}

	private static PageNavigator instance;
	/**
	 * Keyed by the requested name, not the class name. So an alias and the name of its target
	 * class give two separate entries.
	 */
	private static final Map<String, BaseStepView> pages = new HashMap<String, BaseStepView>();
	/** 最近创建或取得的页面 */
	private static BaseStepView lastPage;
	/** 银行卡管理页（UsrMngCardMngStep1View），卡的设置结果由它重新列出 */
	public static BaseStepView controller;

	private final Activity activity;
	private final ViewFlipper flipper;
	/**
	 * Bound to the looper of the thread that runs open. A message with what 0 tells the page on
	 * screen that bank data changed; other codes are ignored.
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			BaseStepView page = currentPage();
			if (msg.what == 0 && page != null) {
				page.onBanksUpdated();
			}
		}
	};

	private PageNavigator(Activity activity, ViewFlipper flipper) {
		this.activity = activity;
		this.flipper = flipper;
	}

	public static PageNavigator getInstance() {
		return instance;
	}

	public Handler getHandler() {
		return handler;
	}

	/** 把activity换成支付框架，打开第一个页面 */
	public static BaseStepView open(Activity activity, String name) {
		// The previous session is cleared first, so pages from an earlier payment are never
		// reused.
		clearHistory();
		activity.setContentView(R.layout.tcl_upay_frame);
		// instance is set before the first page is pushed, because push returns at once while it
		// is null.
		instance = new PageNavigator(activity, (ViewFlipper) activity.findViewById(R.id.tcl_flipper));
		BaseStepView page = createPage(activity, instance.flipper, name);
		page.onRefresh(null);
		push(page.getPageView());
		return page;
	}

	public static BaseStepView createPage(Context context, ViewFlipper flipper, String name) {
		// An unknown name is used as it stands. For example, "UsrMngCardMngStep1View" loads
		// PayActivityController, while "AddBankCardStep1View" loads itself.
		String className = ALIASES.containsKey(name) ? ALIASES.get(name) : name;
		BaseStepView page;
		try {
			page = (BaseStepView) Class.forName(PAGE_PACKAGE + className)
					.getConstructor(Context.class, ViewFlipper.class).newInstance(context, flipper);
		} catch (Exception e) {
			// Any reflection failure becomes an IllegalArgumentException naming the requested
			// page. This covers a missing class, no (Context, ViewFlipper) constructor, a throwing
			// constructor, or a class that is not a BaseStepView.
			throw new IllegalArgumentException("没有页面 " + name, e);
		}
		page.createView();
		// Creating a name again overwrites the cached page. The old page is then found by neither
		// getPage nor currentPage, although its view stays in the flipper if it was pushed.
		pages.put(name, page);
		lastPage = page;
		return page;
	}

	public static BaseStepView getPage(Context context, ViewFlipper flipper, String name) {
		// Returns the cached page and marks it as last, so a later replace shows it. Only a name
		// never seen before triggers creation.
		BaseStepView page = pages.get(name);
		if (page == null) {
			return createPage(context, flipper, name);
		}
		lastPage = page;
		return page;
	}

	/** 正在显示的页面 */
	public static BaseStepView currentPage() {
		if (instance == null) {
			return null;
		}
		// Compares each cached page's view with the flipper's current child by reference. Returns
		// null when the shown view belongs to no cached page.
		View shown = instance.flipper.getCurrentView();
		for (BaseStepView page : pages.values()) {
			if (page.getPageView() == shown) {
				return page;
			}
		}
		return null;
	}

	public static void push(View page) {
		if (instance == null || page == null) {
			return;
		}
		// A view that already has a parent is not added again. Pushing a page shown earlier just
		// switches back to it, and views stay in the flipper until replace removes one.
		if (page.getParent() == null) {
			instance.flipper.addView(page);
		}
		instance.flipper.setDisplayedChild(instance.flipper.indexOfChild(page));
	}

	/** 以最近取得的页面换下page */
	public static void replace(View page) {
		// Shows lastPage's view first, then removes page unless it is still the one on screen.
		// That happens when lastPage's view is page itself.
		if (lastPage != null) {
			push(lastPage.getPageView());
		}
		if (instance != null && page != null && page != instance.flipper.getCurrentView()) {
			instance.flipper.removeView(page);
		}
	}

	public static void setTitleButton(BaseStepView page, String text, boolean visible) {
		if (instance == null) {
			return;
		}
		Button button = (Button) instance.activity.findViewById(R.id.tcl_exitpay1);
		// The button appears only when visible is true and text is non-null. The page becomes its
		// click listener only if it implements View.OnClickListener; otherwise any earlier
		// listener is cleared.
		button.setVisibility(visible && text != null ? View.VISIBLE : View.GONE);
		button.setText(text);
		button.setOnClickListener(page instanceof View.OnClickListener ? (View.OnClickListener) page : null);
	}

	/** 支付结束，丢弃所有页面 */
	public static void clearHistory() {
		// Only static references are dropped here; views already in the flipper are not removed.
		pages.clear();
		lastPage = null;
		controller = null;
		instance = null;
	}
}
