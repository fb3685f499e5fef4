/*
 * Builds the two organization types the selector offers: code "1" for companies and code "2" for
 * main account books. Each type has a localized display name and a fixed reference node name. A
 * new array is returned on every call, so callers can change it without affecting others.
 */
package nc.ui.sm.nodepower;

import nc.ui.ml.NCLangRes;
import nc.vo.sm.nodepower.OrgnizeTypeVO;

public class OrgnizeType_client {

	public static OrgnizeTypeVO[] getTypeVO() {		

		OrgnizeTypeVO voCompOrgType = new OrgnizeTypeVO();
		voCompOrgType.setTypecode("1");
		voCompOrgType.setTypename(NCLangRes.getInstance().getStrByID("101605","UC000-0000404"));
		voCompOrgType.setRefnodename("公司目录(集团)");	
		
		OrgnizeTypeVO voZZOrgType = new OrgnizeTypeVO();        
        voZZOrgType.setTypecode("2");        
        voZZOrgType.setTypename(NCLangRes.getInstance().getStrByID("101605","UPP101605-000002"));
        voZZOrgType.setRefnodename("主体账簿");
		
		return new OrgnizeTypeVO[] { voCompOrgType, voZZOrgType };
	}
}
