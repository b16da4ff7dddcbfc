/*
 * Recharge amount picker drawn as a centered panel with eight preset yuan buttons, a numeric
 * "other amount" field, and cancel and confirm buttons. selectedAmount and selectedButton hold the
 * current choice. Preset clicks set both, while any key or editor action in the input field clears
 * them. On confirm, non-empty input overrides the preset, the amount is checked against zero and
 * minAmount, and a valid value goes to OnAmountChosenListener. Cancel goes to
 * OnAmountCancelListener, and onShow empties the input field.
 */
package mobi.zendanix.sdk.game.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import mobi.zendanix.sdk.components.BasicView;
import mobi.zendanix.sdk.components.button.BlueButton;
import mobi.zendanix.sdk.components.button.GreenButton;
import mobi.zendanix.sdk.components.button.OrangeButton;
import mobi.zendanix.sdk.resource.DrawableLoader;
import mobi.zendanix.sdk.util.DimensionUtil;
import mobi.zendanix.sdk.util.StringUtil;

/**
 * 充值金额选择View
 *
 */
public class AmountChooseView extends BasicView implements View.OnClickListener,View.OnKeyListener, TextView.OnEditorActionListener {
    /**
     * 选中的金额
     */
    private int selectedAmount = 100;
    /**
     * 最小金额
     */
    private int minAmount = 1;
    /**
     * 已选中的按钮
     */
    private Button selectedButton;
    /**
     * 其它金额输入框
     */
    private EditText otherAmountInput;
    /**
     * 取消按钮
     */
    private Button cancelButton;
    /**
     * 确定按钮
     */
    private Button confirmButton;
    /**
     * 金额选择监听器
     */
    private OnAmountChosenListener amountChosenListener;
    
    /**
     * 取消金额监听器
     */
    private OnAmountCancelListener cancelListener;

    /**
     * With this constructor minAmount keeps its default of 1.
     */
    public AmountChooseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param minAmount  充值最小金额
     */
    public AmountChooseView(Context context,int minAmount) {
        super(context);
        // minAmount is only read on confirm, where it bounds both preset and typed amounts.
        this.minAmount = minAmount;
    }

    public AmountChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param onAmountChooseOKListener 设置金额选择监听器{@link OnAmountChosenListener}
     */
    public void setOnAmountChooseOKListener(OnAmountChosenListener onAmountChooseOKListener) {
        // Without this listener, a confirm that passes the checks does nothing visible.
        this.amountChosenListener = onAmountChooseOKListener;
    }
    
    /**
     * @param onAmountChooseCancelListener 设置取消监听器{@link OnAmountCancelListener}
     */
    public void setOnAmountChooseCancelListener(OnAmountCancelListener onAmountChooseCancelListener) {
    	// Without this listener the cancel button does nothing.
    	this.cancelListener = onAmountChooseCancelListener;
    }
    @Override
    protected void initView(Context context) {
        // Fills the parent with a translucent grey backdrop. setClickable(true) makes this view
        // consume touches, so they do not reach views underneath.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setBackgroundColor(0x30555555);
        setGravity(Gravity.CENTER);
        setClickable(true);

        
        //创建视图容器
        LinearLayout mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(
        		DimensionUtil.dipToPx(context, 323),
                DimensionUtil.dipToPx(context, 240)
        ));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER);
		mainLayout.setBackgroundDrawable(DrawableLoader.getDrawable("login_bg.9.png"));
        addView(mainLayout);

        // 绘制标题
        LinearLayout titleLayout = new LinearLayout(context);
        LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DimensionUtil.dipToPx(context, 30));
        titleLayout.setLayoutParams(titleLayoutParams);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(titleLayout);

        //绘制标题 text
        TextView titleView = new TextView(context);
        RelativeLayout.LayoutParams titleViewLayoutParams = new RelativeLayout.LayoutParams(
                DimensionUtil.dipToPx(context, 300),
                DimensionUtil.dipToPx(context, 26)
        );
        titleView.setLayoutParams(titleViewLayoutParams);
        titleView.setText("请选择充值的金额");
        titleView.setTextColor(Color.WHITE);

        titleView.setBackgroundDrawable(DrawableLoader.getDrawable("vertical_title_bg.9.png"));
        titleView.setGravity(Gravity.CENTER);
        
        titleLayout.addView(titleView);
        
        // Each row is exactly 300 dp wide. Four 67 dp buttons take 268, plus margins 6 (left) +
        // 5+5 + 5+5 + 6 (right) = 32.
        int topMargin = DimensionUtil.dipToPx(context,5);
        int rightMargin = DimensionUtil.dipToPx(context,6);

        // One params object is shared by every button in the same column position. Editing it
        // changes all of those buttons.
        LinearLayout.LayoutParams leftButtonLayoutParams = new LinearLayout.LayoutParams(
        		DimensionUtil.dipToPx(context, 67),
                DimensionUtil.dipToPx(context, 40)
        );
        leftButtonLayoutParams.setMargins(0, topMargin, rightMargin, topMargin);
        
        
        LinearLayout.LayoutParams middleButtonLayoutParams = new LinearLayout.LayoutParams(
        		DimensionUtil.dipToPx(context, 67),
                DimensionUtil.dipToPx(context, 40)
        );
        middleButtonLayoutParams.setMargins(topMargin, topMargin, topMargin, topMargin);
        
        
        LinearLayout.LayoutParams rightButtonLayoutParams = new LinearLayout.LayoutParams(
        		DimensionUtil.dipToPx(context, 67),
                DimensionUtil.dipToPx(context, 40)
        );
        rightButtonLayoutParams.setMargins(rightMargin, topMargin, 0, topMargin);
        
        //金额选择
        LinearLayout row1 = new LinearLayout(context);
        row1.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300),LayoutParams.WRAP_CONTENT));
        row1.setOrientation(LinearLayout.HORIZONTAL); 
        mainLayout.addView(row1);
        
        // Every OrangeButton reports to onClick, which parses the amount from the button's label.
        Button radio10 = new OrangeButton(context);
        radio10.setLayoutParams(leftButtonLayoutParams);
        radio10.setText("10元");
        radio10.setTextColor(Color.BLACK);
        radio10.setOnClickListener(this);
		row1.addView(radio10);
        
        Button radio20 = new OrangeButton(context);
        radio20.setLayoutParams(middleButtonLayoutParams);
        radio20.setText("20元");
        radio20.setTextColor(Color.BLACK);
        radio20.setOnClickListener(this);
        row1.addView(radio20);
        
        Button radio30 = new OrangeButton(context);
        radio30.setLayoutParams(middleButtonLayoutParams);
        radio30.setText("30元");
        radio30.setTextColor(Color.BLACK);
        radio30.setOnClickListener(this);
        row1.addView(radio30);

        Button radio50 = new OrangeButton(context);
        radio50.setLayoutParams(rightButtonLayoutParams);
        radio50.setText("50元");
        radio50.setTextColor(Color.BLACK);
        radio50.setOnClickListener(this);
        row1.addView(radio50);
        
        LinearLayout row2 = new LinearLayout(context);
        row2.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300),LayoutParams.WRAP_CONTENT));
        row2.setOrientation(LinearLayout.HORIZONTAL); 
        mainLayout.addView(row2);
        
        // 100元 starts selected with white text to match the initial selectedAmount of 100.
        // Changing one without the other makes confirm send an amount that is not the one shown.
        Button radio100 = new OrangeButton(context);
        radio100.setLayoutParams(leftButtonLayoutParams);
        radio100.setText("100元");
        radio100.setTextColor(Color.WHITE);
        radio100.setSelected(true);
        radio100.setOnClickListener(this);
        selectedButton=radio100;
		row2.addView(radio100);
        
        Button radio200 = new OrangeButton(context);
        radio200.setLayoutParams(middleButtonLayoutParams);
        radio200.setText("200元");
        radio200.setTextColor(Color.BLACK);
        radio200.setOnClickListener(this);
        row2.addView(radio200);
        
        Button radio300 = new OrangeButton(context);
        radio300.setLayoutParams(middleButtonLayoutParams);
        radio300.setText("300元");
        radio300.setTextColor(Color.BLACK);
        radio300.setOnClickListener(this);
        row2.addView(radio300);

        Button radio500 = new OrangeButton(context);
        radio500.setLayoutParams(rightButtonLayoutParams);
        radio500.setText("500元");
        radio500.setTextColor(Color.BLACK);
        radio500.setOnClickListener(this);
        row2.addView(radio500);

        LinearLayout row3 = new LinearLayout(context);
        row3.setLayoutParams(new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300),LayoutParams.WRAP_CONTENT));
        row3.setOrientation(LinearLayout.HORIZONTAL); 
        mainLayout.addView(row3);
        
        // Row three also sums to 300 dp. The two presets take 67+6+5+67+5 = 150, and the input
        // frame takes 5 + 145 = 150.
        Button radio1000 = new OrangeButton(context);
        radio1000.setLayoutParams(leftButtonLayoutParams);
        radio1000.setText("1000元");
        radio1000.setTextColor(Color.BLACK);
        radio1000.setOnClickListener(this);
        row3.addView(radio1000);
        
        Button radio2000 = new OrangeButton(context);
        radio2000.setLayoutParams(middleButtonLayoutParams);
        radio2000.setText("2000元");
        radio2000.setTextColor(Color.BLACK);
        radio2000.setOnClickListener(this);
        row3.addView(radio2000);
        
        // Label and input overlap in a FrameLayout. The input's 75 dp left padding keeps typed
        // digits clear of the label text.
        FrameLayout otherAmountLayout = new FrameLayout(context);
        otherAmountLayout.setBackgroundDrawable(DrawableLoader.getDrawable("edit_text.9.png"));
        
        LinearLayout.LayoutParams otherAmountLayoutParams = new LinearLayout.LayoutParams(
        		DimensionUtil.dipToPx(context, 145),
                DimensionUtil.dipToPx(context, 40)
        );
        otherAmountLayoutParams.setMargins(DimensionUtil.dipToPx(context, 5),DimensionUtil.dipToPx(context, 5), 0, 0);
        otherAmountLayout.setLayoutParams(otherAmountLayoutParams);
        TextView otherAmountLabel = new TextView(context);
        otherAmountLabel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        otherAmountLabel.setPadding(DimensionUtil.dipToPx(context, 10), 0, 0, 0);
        otherAmountLabel.setText("其它金额:");
        otherAmountLabel.setGravity(Gravity.CENTER_VERTICAL);
        otherAmountLabel.setTextColor(Color.BLACK);
        otherAmountLayout.addView(otherAmountLabel);
        
        otherAmountInput = new EditText(context);
        otherAmountInput.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        otherAmountInput.setPadding(DimensionUtil.dipToPx(context, 75), 0, DimensionUtil.dipToPx(context, 6), 0);
        otherAmountInput.setBackgroundColor(Color.TRANSPARENT);
        // The number class keeps the keyboard to digits, but a value above 2147483647 still fails
        // to parse on confirm.
        otherAmountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        otherAmountInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
        otherAmountInput.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        // Both listeners deselect the preset, so typed input becomes the current choice.
        otherAmountInput.setOnKeyListener(this);
        otherAmountInput.setOnEditorActionListener(this);
        otherAmountLayout.addView(otherAmountInput);
        row3.addView(otherAmountLayout);
        
        // 绘制按钮布局
        LinearLayout buttonLayout = new LinearLayout(context);
        LinearLayout.LayoutParams buttonLayoutParam = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 300), DimensionUtil.dipToPx(context, 35));
        buttonLayout.setLayoutParams(buttonLayoutParam);
        buttonLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        mainLayout.addView(buttonLayout);

        // 绘制取消按钮
        cancelButton = new BlueButton(context);
        LinearLayout.LayoutParams cancelLayoutParams = new LinearLayout.LayoutParams(DimensionUtil.dipToPx(context, 67), LayoutParams.MATCH_PARENT);
        cancelLayoutParams.setMargins(0, 0, DimensionUtil.dipToPx(context, 5), 0);
        cancelButton.setLayoutParams(cancelLayoutParams);
        cancelButton.setText("取 消");
        cancelButton.setTextColor(Color.WHITE);
        cancelButton.setOnClickListener(this);
        buttonLayout.addView(cancelButton);

        confirmButton = new GreenButton(context);
        LinearLayout.LayoutParams confirmLayoutParams = new LinearLayout.LayoutParams( DimensionUtil.dipToPx(context, 145), LayoutParams.MATCH_PARENT);
        confirmLayoutParams.setMargins(DimensionUtil.dipToPx(context, 5), 0, 0, 0);
        confirmButton.setLayoutParams(confirmLayoutParams);
        confirmButton.setText("确 定");
        confirmButton.setTextColor(Color.WHITE);
        confirmButton.setOnClickListener(this);
        buttonLayout.addView(confirmButton);
 
    }

    /**
     * Clicking the already-selected preset does nothing. Any other preset unhighlights the
     * previous one, if any, and takes its place.
     */
    @Override
	public void onClick(View v) {
		if(v instanceof OrangeButton && v!=selectedButton){
			Button selected=(Button)v;
			if(selectedButton!=null){
				selectedButton.setSelected(false);
				selectedButton.setTextColor(Color.BLACK);
			}
			selected.setSelected(true);
			selected.setTextColor(Color.WHITE);
			selectedButton=selected;
			//获取金额
			try{
				// The label minus "元" gives the amount, e.g. "200元" gives 200. An unparsable label
				// leaves 0, which confirm rejects.
				selectedAmount=Integer.parseInt(selected.getText().toString().replaceAll("元", ""));
			}catch(NumberFormatException e){
				selectedAmount = 0;
			}
			
		}else if(v==confirmButton){
			
			
			//确定获取金额
			String otherAmount=otherAmountInput.getText().toString();
			if(!StringUtil.isEmpty(otherAmount)){
				try{
					selectedAmount=Integer.parseInt(otherAmount);
				}catch(Exception e){
					Toast.makeText(getContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
					selectedAmount=0;
					return;
				}
			}
			//校验金额
			if(selectedAmount==0){
				Toast.makeText(getContext(), "请选择充值金额！", Toast.LENGTH_SHORT).show();
			}else if(selectedAmount<minAmount){
				Toast.makeText(getContext(), "最低充值金额为"+minAmount+"元！", Toast.LENGTH_SHORT).show();
			}else{
				if(amountChosenListener!=null){
					amountChosenListener.onAmountChosen(selectedAmount);
				}
			}
		}else if(v==cancelButton){
			if(cancelListener!=null){
				cancelListener.onCancel();
			}
		}
	}

	@Override
	protected void onShow() {
		// Only clears leftover typed text when shown again. The preset highlight and
		// selectedAmount persist from the last use.
		otherAmountInput.setText("");
			
	}
	

	/**
	 * Any key event, including key-up or keys that change nothing, drops the preset and zeroes the
	 * amount. Returning false lets the EditText handle the key normally.
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// 输入其它金额时取消已选中的按钮
		if(selectedButton!=null){
			selectedButton.setSelected(false);
			selectedButton.setTextColor(Color.BLACK);
			selectedButton=null;
			selectedAmount = 0;
		}
		return false;
	}

	/**
	 * Applies the same reset on the keyboard's Done action, since soft keyboards need not send key
	 * events to onKey. Returning false keeps TextView's default Done handling.
	 */
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if(selectedButton!=null){
			selectedButton.setSelected(false);
			selectedButton.setTextColor(Color.BLACK);
			selectedButton=null;
			selectedAmount = 0;
		}
		return false;
	}

    /**
     * 设置按钮被单击时监听器
     */
    public interface OnAmountChosenListener {
        /**
         * 按钮被单击后调用
         */
        public void onAmountChosen(int amount);
    }
    
    /**
     * 设置按钮被单击时监听器
     */
    public interface OnAmountCancelListener {
        /**
         * 按钮被单击后调用
         */
        public void onCancel();
    }

	
}
