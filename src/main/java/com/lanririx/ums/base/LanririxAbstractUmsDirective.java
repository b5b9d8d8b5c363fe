package com.lanririx.ums.base;

import com.lanririx.core.base.LanririxAbstractCoreDirective;

/**   
 * @className：LanririxAbstractUmsDirective 
 * @description：freemarker模板指令基类
 *
 */
public abstract class LanririxAbstractUmsDirective extends LanririxAbstractCoreDirective {

	
}
