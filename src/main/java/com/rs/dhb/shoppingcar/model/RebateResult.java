/*
 * Holds a result with an action time, a code, a message and a nested data object. The data object
 * carries a rebate balance and its version, a list of rule descriptions and one rule. Getters for
 * the outer strings and for app_enable turn null into an empty string. The rule's getters return
 * their fields exactly as stored.
 */
package com.rs.dhb.shoppingcar.model;

import java.util.ArrayList;

public class RebateResult {
	private String action_time;
	private String code;
	private String message;
	private DataBean data;
	
	public String getAction_time() {
		// An unset value comes back as "" rather than null, so callers can compare or show it
		// without a null check; the same pattern is used for code, message and app_enable.
		return action_time == null ? "" : action_time;
	}
	public void setAction_time(String action_time) {
		this.action_time = action_time;
	}
	public String getCode() {
		return code == null ? "" : code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getMessage() {
		return message == null ? "" : message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public DataBean getData() {
		return data;
	}
	public void setData(DataBean data) {
		this.data = data;
	}


	public static class DataBean {
		private String app_enable;
		/**
		 * Kept as a double; the two setters below both write this field, one widening an int and
		 * one taking a double as is.
		 */
		private double rebate_balance;
		private int rebate_balance_version;
		private ArrayList<String> rule_desc;
		private RuleBean rule;

		public String getApp_enable() {
			return app_enable == null ? "" : app_enable;
		}

		public void setApp_enable(String app_enable) {
			this.app_enable = app_enable;
		}

		public double getRebate_balance() {
			return rebate_balance;
		}

		/**
		 * An int argument is widened to double, so passing 5 stores 5.0; the double overload
		 * writes the same field.
		 */
		public void setRebate_balance(int rebate_balance) {
			this.rebate_balance = rebate_balance;
		}

		public void setRebate_balance(double rebate_balance) {
			this.rebate_balance = rebate_balance;
		}

		public int getRebate_balance_version() {
			return rebate_balance_version;
		}

		public void setRebate_balance_version(int rebate_balance_version) {
			this.rebate_balance_version = rebate_balance_version;
		}

		public ArrayList<String> getRule_desc() {
			// When no list was set, a new empty list is returned on each call, so items added to
			// it are not kept in this object.
			if (rule_desc == null) {
                return new ArrayList<String>();
            }
			return rule_desc;
		}

		public void setRule_desc(ArrayList<String> rule_desc) {
			this.rule_desc = rule_desc;
		}

		public RuleBean getRule() {
			return rule;
		}

		public void setRule(RuleBean rule) {
			this.rule = rule;
		}
		
		/**
		 * Unlike the outer getters, these getters do not replace null, so an unset status,
		 * threshold or deploy string is returned as null.
		 */
		public static class RuleBean {
			private String status;
			private String order_threshold_value;
			private double balance_threshold_value;
			private int max_rate;
			private String deploy_type;
			private String deploy_value;
			private int version;
			
			public String getStatus() {
				return status;
			}
			public void setStatus(String status) {
				this.status = status;
			}
			public String getOrder_threshold_value() {
				return order_threshold_value;
			}
			public void setOrder_threshold_value(String order_threshold_value) {
				this.order_threshold_value = order_threshold_value;
			}
			public double getBalance_threshold_value() {
				return balance_threshold_value;
			}
			/**
			 * Takes an int even though the field is a double, so the value is widened: 100 is
			 * stored as 100.0.
			 */
			public void setBalance_threshold_value(int balance_threshold_value) {
				this.balance_threshold_value = balance_threshold_value;
			}
			public int getMax_rate() {
				return max_rate;
			}
			public void setMax_rate(int max_rate) {
				this.max_rate = max_rate;
			}
			public String getDeploy_type() {
				return deploy_type;
			}
			public void setDeploy_type(String deploy_type) {
				this.deploy_type = deploy_type;
			}
			public String getDeploy_value() {
				return deploy_value;
			}
			public void setDeploy_value(String deploy_value) {
				this.deploy_value = deploy_value;
			}
			public int getVersion() {
				return version;
			}
			public void setVersion(int version) {
				this.version = version;
			}
		}
	}
}
