/*
 * Shows the pocket product rate over a wave animation and opens DibsActivity to invest. initData
 * requests the rate and sets up the wave. onSuccess stores the returned PocketRate and writes its
 * rate and value into the text views, and the button passes that stored object on. onResume and
 * onPause start and cancel the wave.
 */
package com.evneno.shxt.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.DibsActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.entity.PocketRate;
import com.evneno.shxt.networking.ICallBackListener;
import com.evneno.shxt.networking.RequestServes;
import com.evneno.shxt.networking.RetrofitHelper;
import com.evneno.shxt.networking.ServerUrlConstants;
import com.evneno.shxt.networking.root;
import com.evneno.shxt.utils.SystemUtils;
import com.evneno.shxt.view.WaveHelper;
import com.evneno.shxt.view.WaveViewCircle;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Retrofit;

import rx.Observable;

@ContentView(R.layout.fragment_dibs)
public class DibsFragment extends BaseFragment implements ICallBackListener {
	@ViewInject(R.id.wave)
	WaveViewCircle waveView;
	@ViewInject(R.id.tv_small_change_rate)
	TextView tv_small_change_rate;
	@ViewInject(R.id.tv_million_returns)
	TextView tv_million_returns;
	WaveHelper mWaveHelper;
	/**
	 * Stays null until a successful response, so a click before then passes a null extra to
	 * DibsActivity.
	 */
	PocketRate pocketRate = null;

	@Override
	protected void initData() {
		pocketRate();
		waveView.setWaveColor(Color.parseColor("#fe5663"), Color.parseColor("#44f16d7a"));
		int borderColor = Color.parseColor("#44f16d7a");
		waveView.setBorder(SystemUtils.dip2px(getContext(), 3), borderColor);
		mWaveHelper = new WaveHelper(waveView);
	}

	@Event(R.id.bt_investment)
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_investment:
			// Requires the host to be MainActivity, or the cast throws. A logged-in user with no
			// risk evaluation gets the risk dialog instead of the DibsActivity screen.
			if (((MainActivity) getActivity()).queryEvaluation ==null&&isLogin()) {
				((MainActivity) getActivity()).riskMonitoringDialog();
				return;
			}

			startActivity(new Intent(getContext(), DibsActivity.class).putExtra("pocketrate", pocketRate));
			break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// mWaveHelper is assigned only in initData, so this relies on initData running before the
		// first resume.
		mWaveHelper.start();
	}

	@Override
	public void onPause() {
		super.onPause();
		mWaveHelper.cancel();
	}

	@Override
	public String getFragmentName() {
		return "零钱";
	}

	private void setInterestRate(String investRate, String awardRateString) {
		SpannableString msp2 = new SpannableString(investRate + "%+" + awardRateString + "%");
		// Span ends are character offsets. For "5.2" and "1.0" the text is "5.2%+1.0%", so the
		// rate covers 0–3 at 40sp and the rest covers 3–9 at 27sp. The +3 covers "%+" and the
		// trailing "%".
		msp2.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 40)), 0, investRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		msp2.setSpan(new AbsoluteSizeSpan(SystemUtils.sp2px(mContext, 27)), investRate.length(),
				investRate.length() + awardRateString.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_small_change_rate.setText(msp2);
	}

	public void setInterestRate(PocketRate pocketRate) {
		this.pocketRate = pocketRate;
		tv_small_change_rate.setText(pocketRate.getRate());

		tv_million_returns.setText(pocketRate.getValue());
	}

	/**
	 * 零钱
	 */
	public void pocketRate() {
		RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
		Retrofit retrofit = retrofitHelper.getRetrofit();
		RequestServes requestSerives = retrofit.create(RequestServes.class);
		Observable<root> observable = requestSerives.pocketRate();
		// Passes this fragment as the listener and PocketRate.class as the expected type, so the
		// answer comes back to onSuccess or to the failure callbacks.
		retrofitHelper.sendRequest(null, observable, this, ServerUrlConstants.pocketRate(), PocketRate.class);
	}

	@Override
	public void onSuccess(Object data, root root, String taskId) {
		// Data of other types is ignored. Because the failure callbacks are empty, a failed
		// request keeps the earlier text and pocketRate.
		if (data instanceof PocketRate) {
			setInterestRate((PocketRate) data);
		}
	}

	@Override
	public void onFaild(root root, String taskId) {

	}

	@Override
	public void onCompleted(String taskId) {

	}

	@Override
	public void onError(String taskId) {

	}
}
