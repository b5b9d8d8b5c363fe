/*
 * Implements the permission service as plain delegations to the permission DAO, plus a round trip
 * of the permission tree through an XML file. Export reads the root permissions, writes each one
 * as a permission element and hands its subtree to a recursive writer. Import reads that layout
 * back and saves only entries whose name is not yet stored for the caller's website and system.
 * The class is marked transactional, so each public call runs in a Spring transaction.
 */
package com.lanririx.privilege.permission.service.impl;

import com.lanririx.core.base.LanririxBaseCoreServiceImpl;
import com.lanririx.framework.annotation.LanririxExtensible;
import com.lanririx.framework.util.xml.LanririxXmlUtil;
import com.lanririx.privilege.permission.dao.LanririxPermissionDao;
import com.lanririx.privilege.permission.entity.LanririxPermission;
import com.lanririx.privilege.permission.service.LanririxPermissionService;

import java.io.File;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

@Service("lanririxPermissionService")
@Transactional
@LanririxExtensible(name="permission")
public class LanririxPermissionServiceImpl extends LanririxBaseCoreServiceImpl<LanririxPermission, Long> implements
		LanririxPermissionService {
	
	/**
	 * Stores the DAO in the base class, so the inherited CRUD methods and getPermissionDao use the
	 * same instance; the cast in getPermissionDao relies on this setter having set it.
	 */
	@Autowired
	public void setPermissionDao(LanririxPermissionDao permissionDao) {
		super.setBaseDao(permissionDao);
	}

	public LanririxPermissionDao getPermissionDao() {
		return (LanririxPermissionDao) super.getBaseDao();
	}
	
	public List<LanririxPermission> getPermissions(Long userId,Long websiteId,Long systemId){
		return getPermissionDao().getPermissions(userId,websiteId,systemId);
	}
	
	public List<LanririxPermission> getPermissionRoots(Long websiteId,Long systemId){
		return getPermissionDao().getPermissionRoots(websiteId,systemId);
	}
	
	public List<LanririxPermission> getPermissionChildren(Long parentId,Long websiteId,Long systemId){
		return getPermissionDao().getPermissionChildren(parentId,websiteId,systemId);
	}
	
	public List<LanririxPermission> getPermissionsByType(String type,Long userId,Long websiteId,Long systemId){
		return getPermissionDao().getPermissionsByType(type,userId,websiteId,systemId);
	}
	
	public List<LanririxPermission> getPermissionRootsByType(String type,Long websiteId,Long systemId){
		return getPermissionDao().getPermissionRootsByType(type,websiteId,systemId);
	}
	
	public List<LanririxPermission> getPermissionChildrenByType(String type,Long parentId,Long websiteId,Long systemId){
		return getPermissionDao().getPermissionChildrenByType(type,parentId,websiteId,systemId);
	}
	
	public LanririxPermission getLanririxPermissionByName(String name,Long websiteId,Long systemId){
		return getPermissionDao().getLanririxPermissionByName(name,websiteId,systemId);
	}
	
	/**
	 * Writes one element per child of permission under parentElement, depth first, and recurses
	 * with the name chlidren. The top call passes chlidrens, so a root's direct children are
	 * chlidrens elements and every deeper level is chlidren. Recursion stops at a node whose
	 * children are null or empty.
	 */
	private static void getChildren(Element parentElement,LanririxPermission permission,String node){
		if(permission.getChildren()!=null && permission.getChildren().size()>0){
			for(LanririxPermission child:permission.getChildren()){
				Element childElement = parentElement.addElement(node);
				childElement.addAttribute("name", child.getName());
				// pid holds the parent's id, not the child's own, and import never reads it.
				// String.valueOf writes a null field as the text null.
				childElement.addAttribute("pid", String.valueOf(permission.getId()));
				childElement.addAttribute("code", String.valueOf(child.getCode()));
				childElement.addAttribute("sort", String.valueOf(child.getSort()));
				childElement.addAttribute("type", String.valueOf(child.getType()));
				// The url attribute carries getLanririx(), which the admin action sets to a JSON
				// text with url and icon keys.
				childElement.addAttribute("url", String.valueOf(child.getLanririx()));
				childElement.addAttribute("websiteId", String.valueOf(child.getWebsiteId()));
				childElement.addAttribute("systemId", String.valueOf(child.getSystemId()));
				getChildren(childElement,child,"chlidren");
			}
		}else{
			return;
		}
	}
	
	/**
	 * Saves one element as a child of parentId and returns the saved entity. It returns null when
	 * the name already exists for the given website and system, and the caller then skips that
	 * branch. A missing attribute makes getValue throw NullPointerException, and a non-numeric
	 * sort, websiteId or systemId throws NumberFormatException.
	 */
	public LanririxPermission saveChildren(Element element,Long parentId,Long websiteId,Long systemId){
		Attribute nameAttribute = element.attribute("name");
		Attribute codeAttribute = element.attribute("code");
		Attribute sortAttribute = element.attribute("sort");
		Attribute typeAttribute = element.attribute("type");
		Attribute websiteAttribute = element.attribute("websiteId");
		Attribute systemAttribute = element.attribute("systemId");
		Attribute urlAttribute = element.attribute("url");
		String name = nameAttribute.getValue();
		if(getPermissionDao().getLanririxPermissionByName(name, websiteId, systemId)==null){
			LanririxPermission permission = new LanririxPermission();
			permission.setCode(codeAttribute.getValue());
			permission.setType(typeAttribute.getValue());
			permission.setSort(new Integer (sortAttribute.getValue()));
			permission.setLanririx(urlAttribute.getValue());
			permission.setParent(new LanririxPermission(parentId));
			permission.setName(name);
			// The description is filled with the name, because the file has no description
			// attribute.
			permission.setDescription(nameAttribute.getValue());
			// The stored ids come from the element's attributes, while the duplicate check above
			// used the method's parameters.
			permission.setWebsiteId(new Long(websiteAttribute.getValue()));
			permission.setSystemId(new Long(systemAttribute.getValue()));
			permission = getPermissionDao().save(permission);
			return permission;
		}else{
			return null;
		}
	}
	
	/**
	 * Returns 1 once the file has parsed, whether or not anything new was saved, and 0 on
	 * DocumentException. Other runtime errors propagate, and under Spring's default rules the
	 * transaction rolls back.
	 */
	public int importPermissionFromXML(String fileName,Long websiteId,Long systemId){
		Document document = null;
		try {
			SAXReader reader = new SAXReader();
			// never resolve external entities or DTDs
			reader.setEntityResolver(new EntityResolver() {
				public InputSource resolveEntity(String entityPublicId, String entitySystemId) {
					return new InputSource(new StringReader(""));
				}
			});
			document = reader.read(new File(fileName));
			List list = document.selectNodes("/permissions/permission");
			Iterator iter = list.iterator();
			while (iter.hasNext()) { 
				Element element = (Element) iter.next();		
				// Each @attr query yields zero or one attribute, so the name loop below runs at
				// most once per element. Each next() assumes its attribute exists and throws
				// NoSuchElementException if it does not.
				List codeList = element.selectNodes("@code");
				List sortList = element.selectNodes("@sort");
				List typeList = element.selectNodes("@type");
				List webSiteList = element.selectNodes("@websiteId");
				List systemList = element.selectNodes("@systemId");
				List nameList = element.selectNodes("@name");
				List urlList = element.selectNodes("@url");
				List childrensList = element.selectNodes("chlidrens");
				
				Iterator codeIter = codeList.iterator();
				Iterator sortIter = sortList.iterator();
				Iterator typeIter = typeList.iterator();
				Iterator nameIter = nameList.iterator();
				Iterator urlIter = urlList.iterator();
				Iterator websiteIter = webSiteList.iterator(); 
				Iterator systemIter = systemList.iterator(); 
				Iterator childsIter = childrensList.iterator();
				while (nameIter.hasNext()) {
					Attribute codeAttr = null;
					Attribute typeAttr = null;
					Attribute sortAttr = null;
					Attribute websiteAttr = null;
					Attribute systemAttr = null;
					Attribute nameAttr = null;
					Attribute urlAttr = null;
					LanririxPermission permission = new LanririxPermission();
					codeAttr = (Attribute) codeIter.next();
					typeAttr = (Attribute) typeIter.next();
					sortAttr = (Attribute) sortIter.next();
					websiteAttr = (Attribute) websiteIter.next();
					systemAttr = (Attribute) systemIter.next();
					nameAttr = (Attribute) nameIter.next();
					urlAttr = (Attribute) urlIter.next();
					String name = nameAttr.getValue();
					// An existing name skips the element and its whole subtree, so importing the
					// same file again adds nothing. For example, with roots A and B where A is
					// already stored, only B and its children are saved.
					if(getPermissionDao().getLanririxPermissionByName(name, websiteId, systemId)==null){
						permission.setCode(codeAttr.getValue());
						permission.setType(typeAttr.getValue());
						permission.setSort(new Integer (sortAttr.getValue()));
						permission.setLanririx(urlAttr.getValue());
						permission.setName(nameAttr.getValue());
						permission.setDescription(nameAttr.getValue());
						permission.setWebsiteId(new Long(websiteAttr.getValue()));
						permission.setSystemId(new Long(systemAttr.getValue()));
						permission = getPermissionDao().save(permission);
						// Each chlidrens child is saved under the new root, then its chlidren
						// elements under that child. Elements nested below this second level are
						// not read.
						while (childsIter.hasNext()){
							if(permission!=null){
								Element childElement = (Element) childsIter.next();
								LanririxPermission childPermission = saveChildren(childElement, permission.getId(),websiteId, systemId);
								// A child whose name already existed comes back null, and its own
								// chlidren are then skipped as well.
								if(childPermission!=null){
									List childrenList= childElement.selectNodes("chlidren");
									Iterator childIter = childrenList.iterator();
									while (childIter.hasNext()){
										Element grandchildElement = (Element) childIter.next();
										saveChildren(grandchildElement,childPermission.getId(),websiteId,systemId);
								    }
								}
							}
					    }
						
					}else{
						continue;
					}
			    }
			}
		} catch (DocumentException e) {
			return 0;
		}
		return 1;
	}
	
	/**
	 * Exports the roots of website 1 and system 1, fixed here rather than taken from the caller,
	 * together with their full subtrees.
	 */
	public  int exportPermissionToXML(String fileName,String encoding){
		List<LanririxPermission> permissions = getPermissionDao().getPermissionRoots(1L, 1L);
		if(permissions!=null && permissions.size()>0){
			Document document = LanririxXmlUtil.createDocument();
			Element rootElement = document.addElement("permissions");
			for(LanririxPermission permission:permissions){
				Element childElement = rootElement.addElement("permission");
				childElement.addAttribute("name", permission.getName());
				childElement.addAttribute("code", String.valueOf(permission.getCode()));
				childElement.addAttribute("sort", String.valueOf(permission.getSort()));
				childElement.addAttribute("type", String.valueOf(permission.getType()));
				childElement.addAttribute("url", String.valueOf(permission.getLanririx()));
				childElement.addAttribute("websiteId", String.valueOf(permission.getWebsiteId()));
				childElement.addAttribute("systemId", String.valueOf(permission.getSystemId()));
				getChildren(childElement,permission,"chlidrens");
			}
			return LanririxXmlUtil.formatXML(document, fileName, encoding);
		}else{
			return 0;
		}
	}
}
