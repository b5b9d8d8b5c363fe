/*
 * Turns textual or filter-based search conditions into Hibernate Criterion objects and adds them
 * to a DetachedCriteria. Both createConditions overloads end in getCriterion, which maps a
 * match-type code to a Restrictions call. String conditions carry the property, the code and the
 * value in one token. Property filters may use dotted paths, which LanririxCriteriaAlias first
 * resolves to aliases. The field, value and matchType properties hold a single condition as a
 * plain bean.
 */
package com.lanririx.framework.hibernate3;

import com.lanririx.framework.common.LanririxPropertyFilter;
import com.lanririx.framework.util.string.LanririxStringUtil;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Restrictions;

/**
 * Hibernate条件封装
 * 

 */
public class LanririxCondition implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Hibernate查询字段EQ 等于
     */
    public static final String EQ = "EQ";

    /**
     * Hibernate查询字段IS_NOT_NULL 不为空null
     */
    public static final String IS_NOT_NULL = "NOT_NULL";

    /**
     * Hibernate查询字段IS_NULL 为空null
     */
    public static final String IS_NULL = "NULL";

    /**
     * Hibernate查询字段LT 小于
     */
    public static final String LT = "LT";

    /**
     * Hibernate查询字段GT 大于
     */
    public static final String GT = "GT";

    /**
     * Hibernate查询字段LE 小于等于
     */
    public static final String LE = "LE";

    /**
     * Hibernate查询字段GE 大于等于
     */
    public static final String GE = "GE";

    /**
     * Hibernate查询字段IN IN
     */
    public static final String IN = "IN";

    /**
     * Hibernate查询字段NOT 非
     */
    public static final String NOT = "NOT";

    /**
     * Hibernate查询字段DESC 降序
     */
    public static final String DESC = "DESC";

    /**
     * Hibernate查询字段ASC 升序
     */
    public static final String ASC = "ASC";

    /**
     * Hibernate查询字段AND 并且
     */
    public static final String AND = "AND";

    /**
     * Hibernate查询字段OR 或
     */
    public static final String OR = "OR";

    /**
     * Hibernate查询字段BETWEEN 在范围内
     */
    public static final String BETWEEN = "BETWEEN";

    /**
     * Hibernate查询字段LIKEOR
     */
    public static final String LIKEOR = "LIKEOR";

    /**
     * Hibernate查询字段LIKE
     */
    public static final String LIKE = "LIKE";

    /**
     * Hibernate查询字段ELIKE 结尾LIKE
     */
    public static final String END_LIKE = "ELIKE";

    /**
     * Hibernate查询字段EXACT_LIKE 准确的LIKE
     */
    public static final String EXACT_LIKE = "EXLIKE";

    /**
     * Hibernate查询字段START_LIKE 开始LIKE
     */
    public static final String START_LIKE = "SLIKE";

    /**
     * Hibernate查询字段ANYWHERE_LIKE 任意地方LIKE
     */
    public static final String ANYWHERE_LIKE = "ANYWHERE";

    /**
     * Hibernate查询字段NEQ 不等于
     */
    public static final String NEQ = "NEQ";

    // 查询列
    protected String field;
    // 查询内容
    protected String value;
    // 匹配模式
    protected String matchType;

    /**
     * 根据查询的条件动态创建Criteria
     * 
     * @param conditions
     *            条件字符串数组，形如 "fieldName_MATCHTYPE_value"
     *
     * @param detachedCriteria
     *            hibernate 离线查询
     * @return
     */
    public static DetachedCriteria createConditions(String[] conditions, DetachedCriteria detachedCriteria) {
    	// The criteria passed in is changed in place and returned; null or empty input returns it
    	// untouched.
    	if (conditions != null && conditions.length > 0) {
    		for (String condition : conditions) {
    			String matchTypeSplit = "";
    			String matchType = "";
    			// The first run of upper-case letters between underscores is the match type.
    			// Example: "title_LIKE_abc" gives property "title", code "LIKE" and value "abc".
    			Pattern pattern = Pattern.compile("_([A-Z]+)_");
    			Matcher matcher = pattern.matcher(condition);
    			if (matcher.find()) {
    				matchTypeSplit = matcher.group(0);
    				matchType = matcher.group(1);
    			}
    			// The property is the text before the first copy of the separator, and the value
    			// is the text after its last copy. So a value that itself contains the same
    			// "_CODE_" keeps only what follows that last copy.
    			String property = condition.substring(0, condition.indexOf(matchTypeSplit));
    			String value = condition.substring(condition.lastIndexOf(matchTypeSplit) + matchTypeSplit.length());
    			detachedCriteria.add(getCriterion(property, value, matchType));
    		}
    		return detachedCriteria;
    	}
    	return detachedCriteria;
    }

    /**
     * 按属性条件列表创建Criterion,用于属性过滤条件动态组合的多条件查询
     * 
     * @param propertyFilters
     *            List
     * @param detachedCriteria
     *            hibernate 离线查询
     * @return DetachedCriteria
     */
    public static DetachedCriteria createConditions(List<LanririxPropertyFilter> propertyFilters,
            DetachedCriteria detachedCriteria) {
        if (propertyFilters != null && propertyFilters.size() > 0) {
            // One alias helper serves the whole call, so an association path used by several
            // filters is joined once and its alias is reused.
            LanririxCriteriaAlias criteriaAlias = new LanririxCriteriaAlias(detachedCriteria);
            for (LanririxPropertyFilter propertyFilter : propertyFilters) {
                // 转换property，解决一对多/一对一关联查询
                String realPropertyName = getRealPropertyName(propertyFilter.getProperty(), criteriaAlias);
                Criterion eCriterion = getCriterion(realPropertyName, propertyFilter.getValue(),
                    propertyFilter.getMatchType());
                // Filters whose value and code yield no Criterion, such as an unknown code, are
                // skipped.
                if (eCriterion != null) {
                    detachedCriteria.add(eCriterion);
                }
            }
            return detachedCriteria;
        }
        return detachedCriteria;
    }

    /**
     * 获取关联对象的"表名.属性" 解决连接关联表，查询出现ambiguous column name 的问题
     * 
     * @param propertyName
     * @param ra
     * @return
     */
    private static String getRealPropertyName(String propertyName, LanririxCriteriaAlias ra) {
        // Plain names pass through unchanged. "dept.name" becomes the alias for "dept" plus
        // ".name", for example "dept0.name" when it is the first alias created.
        if (propertyName.indexOf(".") == -1) {
            return propertyName;
        }
        String association = StringUtils.substringBeforeLast(propertyName, ".");
        String property = StringUtils.substringAfterLast(propertyName, ".");
        String aliasName = ra.createAlias(association);
        return aliasName + "." + property;
    }

    /**
     * 获取Hibernate查询条件，用于动态条件查询
     *
     * @param property
     *            属性
     * @param value
     *            值
     * @param matchType
     *            模式
     * @return
     */
    @SuppressWarnings("deprecation")
    public static Criterion getCriterion(String property, Object value, String matchType) {
        Criterion expression = null;
        // NOT_NULL always goes to the else branch, whatever the value; with a null value, only
        // NOT_NULL or NULL produce a Criterion.
        if (value != null && !matchType.equalsIgnoreCase(IS_NOT_NULL)) {
            Boolean isNot = false;
            // A "NOT" prefix negates any other code, so "NOTEQ" becomes not(eq). This prefix check
            // is case-sensitive, while the code comparisons below ignore case.
            if (matchType.startsWith(NOT)) {
                isNot = true;
                matchType = matchType.substring(NOT.length());
            }
            // These are separate ifs, but all codes differ even when case is ignored, so at most
            // one of them sets expression.
            if (matchType.equalsIgnoreCase(NEQ)) {
                expression = Restrictions.ne(property, value);
            }
            if (matchType.equalsIgnoreCase(EQ)) {
                expression = Restrictions.eq(property, value);
            }
            if (matchType.equalsIgnoreCase(OR)) {
                // OR expects two property names joined by "_". Example: "name_code" matches rows
                // whose name or code equals the value.
                String[] strings = property.split("_");
                expression = Restrictions.or(Restrictions.eq(strings[0], value), Restrictions.eq(strings[1], value));
            }
            if (matchType.equalsIgnoreCase(LIKE)) {
                // LIKE passes the value unchanged, so the caller supplies any wildcards. The
                // variants below add them by MatchMode: START gives "abc%", END "%abc", ANYWHERE
                // "%abc%" and EXACT "abc".
                expression = Restrictions.like(property, value);
            }
            if (matchType.equalsIgnoreCase(START_LIKE)) {
                expression = Restrictions.like(property, String.valueOf(value), MatchMode.START);
            }
            if (matchType.equalsIgnoreCase(END_LIKE)) {
                expression = Restrictions.like(property, String.valueOf(value), MatchMode.END);
            }
            if (matchType.equalsIgnoreCase(EXACT_LIKE)) {
                expression = Restrictions.like(property, String.valueOf(value), MatchMode.EXACT);
            }
            if (matchType.equalsIgnoreCase(ANYWHERE_LIKE)) {
                expression = Restrictions.like(property, String.valueOf(value), MatchMode.ANYWHERE);
            }
            if (matchType.equalsIgnoreCase(LT)) {
                expression = Restrictions.lt(property, value);
            }
            if (matchType.equalsIgnoreCase(GT)) {
                expression = Restrictions.gt(property, value);
            }
            if (matchType.equalsIgnoreCase(LE)) {
                expression = Restrictions.le(property, value);
            }
            if (matchType.equalsIgnoreCase(GE)) {
                expression = Restrictions.ge(property, value);
            }
            if (matchType.equalsIgnoreCase(IN)) {
                // IN needs the value to be a List; otherwise the cast throws ClassCastException.
                expression = Restrictions.in(property, (List<?>) value);
            }
            if (matchType.equalsIgnoreCase(LIKEOR)) {
                // 关键字作为绑定参数传入
                String result = "";
                if (value instanceof String) {
                    result = String.valueOf(value);
                }
                // Splits on runs of whitespace, "|", ",", ";" or "#", and a non-String value is
                // treated as empty text. Example: "java, spring" gives a disjunction of like
                // "%java%" or like "%spring%", while a single keyword gives one like.
                String[] keywords = result.split("[\\s|,|;|\\#]+");
                if (keywords.length > 1) {
                    Disjunction disjunction = Restrictions.disjunction();
                    for (int i = 0; i < keywords.length; i++) {
                        disjunction.add(Restrictions.like(property, "%" + keywords[i] + "%"));
                    }
                    expression = disjunction;
                } else {
                    String key = LanririxStringUtil.arrToString(keywords, " ");
                    expression = Restrictions.like(property, "%" + key + "%");
                }
            }
            if (matchType.equalsIgnoreCase(BETWEEN)) {
                String v = String.valueOf(value);
                // The value is two "yyyy-MM-dd HH:mm:ss" date-times joined by "_". If either fails
                // to parse, expression stays null and no condition results.
                String[] params = v.split("_");
                if (params != null && params.length > 0) {
                    Date lo = null;
                    Date hi = null;
                    try {
                        lo = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(params[0]);
                        hi = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(params[1]);
                        expression = Restrictions.between(property, lo, hi);
                    } catch (ParseException e) {
                    }
                }
            }
            // Negation comes last, wrapping whichever branch built the expression.
            if (isNot && expression != null) {
                expression = Restrictions.not(expression);
            }
        } else {
            // Reached when the value is null or the code is NOT_NULL; any other code here returns
            // null.
            if (matchType.equalsIgnoreCase(IS_NOT_NULL)) {
                expression = Restrictions.isNotNull(property);
            }
            if (matchType.equalsIgnoreCase(IS_NULL)) {
                expression = Restrictions.isNull(property);
            }
        }
        return expression;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }
}
