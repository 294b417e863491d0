/*
 * Gathers the RxJava subscriptions that subclasses pass to addSubscription into one
 * CompositeSubscription. Clearing it in onDestroy unsubscribes them all.
 */
package com.alleno.njch_public.common.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 自动管理WithTitle模板RxSubcription, 每次订阅新的，都要调用addSubscription，统一管理，自动销毁
 */
public abstract class BaseRxTitleActivity extends BaseTitleActivity {
	/**
	 * 管理 BaseTitleActivity 的rx生命周期
	 */
	protected CompositeSubscription subscriptions = new CompositeSubscription();

	/**
	 * 增加新的RxJava订阅 统一管理rx的订阅
	 */
	protected void addSubscription(Subscription subscription) {
		subscriptions.add(subscription);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// clear() unsubscribes and removes every member while leaving the composite usable.
		subscriptions.clear();
	}
}
