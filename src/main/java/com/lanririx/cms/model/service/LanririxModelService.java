/*
 * Service for model entities: lookup by code, generation of an extension package, installation
 * from a directory, and uninstallation.
 */
package com.lanririx.cms.model.service;

import com.lanririx.cms.base.LanririxBaseCmsService;
import com.lanririx.cms.model.entity.LanririxModel;

/**
 * 业务接口
 * 
 *
 */
public interface LanririxModelService extends LanririxBaseCmsService<LanririxModel,Long>{

	
	public LanririxModel findByCode(String code);



	public void generate(Long id);



	public void install(String filePath);



	public void uninstall(Long id);

}
