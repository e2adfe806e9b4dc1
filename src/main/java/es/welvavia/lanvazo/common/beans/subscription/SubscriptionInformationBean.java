/*
 * Groups a subscription type, its app options and a monthly price. The bean keeps its own options
 * list: the list is copied on construction and on every read, so it changes only through
 * setSubscriptionOptions or addSubscriptionOption.
 */
package es.welvavia.lanvazo.common.beans.subscription;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionInformationBean {

	private SubscriptionTypeBean subscriptionType;
	private List<AppSubscriptionOptionBean> subscriptionOptions;
	private Float monthlyPrice;
	
	public SubscriptionTypeBean getSubscriptionType() {
		return subscriptionType;
	}

	public void setSubscriptionType(SubscriptionTypeBean subscriptionType) {
		this.subscriptionType = subscriptionType;
	}

	public List<AppSubscriptionOptionBean> getSubscriptionOptions() {
		// Returns a copy, so changes made to the result do not reach the bean.
		return new ArrayList<AppSubscriptionOptionBean>(subscriptionOptions);
	}

	public void setSubscriptionOptions(List<AppSubscriptionOptionBean> subscriptionOptions) {
		// Appends to the current options instead of replacing them; calling it twice with two
		// options each leaves four.
		this.subscriptionOptions.addAll(subscriptionOptions);
	}
	
	public void addSubscriptionOption(AppSubscriptionOptionBean option) {
		this.subscriptionOptions.add(option);
	}


	public Float getMonthlyPrice() {
		return monthlyPrice;
	}

	public void setMonthlyPrice(Float monthlyPrice) {
		this.monthlyPrice = monthlyPrice;
	}

	public SubscriptionInformationBean(SubscriptionTypeBean subscriptionType,List<AppSubscriptionOptionBean> subscriptionOptions, Float monthlyPrice) {
		this.subscriptionType = subscriptionType;
		this.subscriptionOptions = new ArrayList<AppSubscriptionOptionBean>(subscriptionOptions);
		this.monthlyPrice = monthlyPrice;
	}


	public SubscriptionInformationBean() {
		// Starting with an empty list lets the add methods work without first calling the full
		// constructor.
		this.subscriptionOptions=new ArrayList<AppSubscriptionOptionBean>();
	}

}
