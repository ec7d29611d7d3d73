package com.mobile.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the app's composite views: the constructor inflates (setInflate), finds the children
 * (initVaraible) and sets the listeners (addListener), in that order; clicks reach
 * onClickListener and are handed on to the delegate by the subclass.
 */
public abstract class BaseView extends RelativeLayout implements View.OnClickListener
{
	protected Context context;
	protected View view;
	/**
	 * Null until setDelegate is called.
	 */
	protected Object delegate;

	public BaseView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		// These run inside the base constructor, before the subclass's own field initializers, so
		// the three hooks must not rely on those fields.
		setInflate();
		initVaraible();
		addListener();
	}

	public void setDelegate(Object delegate)
	{
		this.delegate = delegate;
	}

	@Override
	public void onClick(View v)
	{
		onClickListener(v);
	}

	protected abstract void setInflate();

	/**
	 * Takes any values; each subclass decides what they mean.
	 */
	public abstract void initData(Object... params);

	protected abstract void initVaraible();

	protected abstract void addListener();

	protected abstract void onClickListener(View v);
}
