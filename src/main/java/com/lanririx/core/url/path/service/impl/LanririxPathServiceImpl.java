/*
 * Splits a request URI into the path, id and page number of a LanririxPathX. After the context
 * path and any trailing slash are removed, only the last segment is examined, as a bare number, a
 * number-number pair or a word-number pair; any other segment stays as path with id null and page
 * 1. complete only appends a slash.
 */
package com.lanririx.core.url.path.service.impl;

import com.lanririx.core.url.domain.service.LanririxDomainCacheService;
import com.lanririx.core.url.path.bean.LanririxPathX;
import com.lanririx.core.url.path.service.LanririxPathService;
import com.lanririx.framework.web.servlet.LanririxContextX;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * @description Path服务类
 *
 */
@Service
@Transactional
public class LanririxPathServiceImpl implements LanririxPathService {
    
    @Autowired
    public LanririxDomainCacheService domainCacheService;//站点缓存


    @Override
    public LanririxPathX parser(LanririxContextX x) {//路径预处理
        String uri = x.uri;//路径
        //路径封装类ExmayPath
        LanririxPathX ePath = new LanririxPathX();
        Long id = null;//对象id
        Integer pageNo = 1;//对象页面号
        // replaceFirst treats its first argument as a regular expression, so the context path is
        // matched as a pattern.
        uri = uri.replaceFirst(x.contextPath + "/", "");//替换掉路径中的Web项目路径如exmay
        if (uri.endsWith("/")) {
            uri = uri.substring(0, uri.length()-1);//去除结尾的"/"
        }
        // With no slash, lastIndexOf gives -1, so the whole remaining URI becomes the segment.
        String path = uri.substring(uri.lastIndexOf("/")+1);//得到页面名称如cat.jsp等.
    	//匹配首页或者对象实体id的路径
    	if (path.matches("\\d*")) {//如果路径名称全是数字则说明是对象实体id
            id = path.isEmpty() ? null : Long.parseLong(uri.substring(uri.lastIndexOf("/")+1));//类型id(首页为空)
        }  else if (path.matches("\\d*-\\d*")) {
            // 路径中包含对象实体id与页面号
            uri = uri.substring(uri.lastIndexOf("/")+1);//得到-左右的数字如45-2中id=45,page=2
            // E.g. "45-2" gives id 45 and page 2, while path stays "45-2".
            String[] uris = uri.split("-");//数字切分位数组
            id = Long.parseLong(uris[0]);
            pageNo = Integer.parseInt(uris[1]);
        } else if (path.matches("\\w*-\\d*")) {//标准路径匹配
            String[] params = path.split("-");//匹配结果is-45 param是编码，id是id，javascript-45即exmay-类型编码-页码
            path = params[0];//页面名称
            pageNo = Integer.parseInt(params[1]);//页码
            id = Long.valueOf(params[1]);//参数id
        }
        ePath.setId(id);//设置对象实体id
        ePath.setPath(path);//设置路径
        ePath.setPageNo(pageNo);//设置对象实体页面号
        return ePath;
    }

    @Override
    public String complete(String systemType, String path) {
        return path + "/";
    }
}
