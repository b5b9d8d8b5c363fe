/*
 * Holds a property name with an ascending or descending direction and turns it into a Hibernate
 * Criteria Order. Static helpers build Order arrays from instances, and build Order sets from a
 * comma-separated parameter string or from a list of LanririxOrderFilter objects.
 */
package com.lanririx.framework.hibernate3;

import com.lanririx.framework.common.LanririxOrderFilter;
import com.lanririx.framework.util.string.LanririxStringUtil;

import freemarker.template.TemplateException;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.hibernate.criterion.Order;

public class LanririxOrderBy{
	private String property;
	private OrderType orderType;
	
	public static enum OrderType{ASC,DESC};
	public static final String ASC="ASC";
	public static final String DESC="DESC";
	
	protected LanririxOrderBy(String property,OrderType orderType) {
		this.property = property;
		this.orderType=orderType;
	}

	public String getProperty() {
		return property;
	}

	public void setProperty(String property) {
		this.property = property;
	}
	
	public static LanririxOrderBy asc(String property){
		return new LanririxOrderBy(property,OrderType.ASC);
	}
	
	public static LanririxOrderBy desc(String property){
		return new LanririxOrderBy(property,OrderType.DESC);
	}
	
	/**
	 * Gives null when orderType is neither ASC nor DESC, for example if null was passed to the
	 * constructor.
	 */
	public Order getOrder(){
		Order order=null;
		if(OrderType.ASC==orderType){			
			order=Order.asc(property);
		}else if(OrderType.DESC==orderType){
			order=Order.desc(property);
		}
		return order;
	}
	
	/**
	 * A null array gives null; a null element throws a NullPointerException when its getOrder is
	 * called.
	 */
	public static Order[] asOrders(LanririxOrderBy[] orderBys){
		if(orderBys!=null){
			Order[] orders=new Order[orderBys.length];
			for (int i = 0; i < orderBys.length; i++) {
				orders[i]=orderBys[i].getOrder();
			}
			return orders;
		}
		return null;
	}
	// Parses a comma-separated list of "property_ASC" / "property_DESC" entries.
	public static Set<Order> getOrderBys(String orderByParams) throws TemplateException{
		
		Set<Order> orders=new HashSet<Order>();
		if(LanririxStringUtil.isNotEmpty(orderByParams)){
			String[] orderBys=orderByParams.split(",");
			if(orderBys.length>0){
				for(String orderBy:orderBys){
					// For example, "name_ASC" splits to ["name","ASC"]. For "created_at_ASC",
					// sort[0] is "created" and sort[1] is "at", so it sorts descending on
					// "created". An entry without "_" is skipped.
					String[] sort=orderBy.split("_");
					if(sort.length>1&&LanririxStringUtil.isNotEmpty(sort[0])&&LanririxStringUtil.isNotEmpty(sort[1])){
						// The match is case-sensitive, so "asc" or any other suffix gives
						// descending order. The HashSet does not keep the input order.
						if(sort[1].equals("ASC")){
							orders.add(Order.asc(sort[0]));
						}else{
							orders.add(Order.desc(sort[0]));
						}
					}
				}
			}
		}
		return orders;
	}
	
	public static Set<Order> getOrderBys(List<LanririxOrderFilter> orderFilters){
		
		Set<Order> orders=new HashSet<Order>();
		if(orderFilters!=null){
			for(LanririxOrderFilter orderFilter:orderFilters){
				String property=orderFilter.getProperty();
				String orderType=orderFilter.getOrderType();
				if(LanririxStringUtil.isNotEmpty(orderFilter.getProperty())&&LanririxStringUtil.isNotEmpty(orderType)){
					// Unlike the string parser, this match ignores case; any type other than "asc"
					// gives descending order.
					if(orderType.equalsIgnoreCase(LanririxOrderBy.ASC)){
						orders.add(Order.asc(property));
					}else{
						orders.add(Order.desc(property));
					}
				}
			}
		}
		return orders;
	}
}
