package com.lanririx.plugin.base;

import com.lanririx.framework.service.LanririxBaseService;

import java.io.Serializable;

/**
 * lanririx：service 层
 * 
 * 
 * 作用：精细化业务成分。
 * 
 * 留有会员系统接口，商品体系，内容管理体系等待
 * 
 * 服务层用处： 系统中有字典表 ，根据用户登录
 * 
 * 这个用户是否需要多分类使用，如果需要，会更改你的访问路径的系统id，如果没有在多系统中，则使用当前系统id
 */
public interface LanririxBasePluginService<T, PK extends Serializable> extends LanririxBaseService<T, PK>{

}
