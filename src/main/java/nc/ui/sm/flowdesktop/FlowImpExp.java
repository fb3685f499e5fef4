/*
 * Exports flowchart icons, business flows, flow nodes and navigation entries to a serialized file,
 * and can read such a file back as a list. exportAll queries the four arrays, puts them into one
 * ArrayList in a fixed order and hands it to serializableObject, which builds the file name from
 * the product ID. All file names are relative, so the working directory decides where files land.
 * testFindFile only walks directories recursively from a start path.
 */
package nc.ui.sm.flowdesktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.vo.sm.flowcharticon.FlowchartIconVO;
import nc.vo.sm.flowdesktop.BusiFlowNodesVO;
import nc.vo.sm.flowdesktop.BusiFlowVO;
import nc.vo.sm.flowdesktop.BusiNavigationVO;

public class FlowImpExp{
	/**
	 * Optional prefix for the export file name; null or blank keeps the default name.
	 */
	private String sProductID;

	public String getProductID() {
		return sProductID;
	}
	public void setProductID(String sProductID) {
		this.sProductID = sProductID;
	}

	public FlowImpExp(){
	}

    public static void main(String[] args) {
    	testFindFile(".");
    }

    /**
     * Recurses into every subdirectory beneath sDir; plain files are skipped and nothing is
     * collected or returned.
     */
    public static void testFindFile(String sDir){
    	File fileDir=new File(sDir);

        File[] files=fileDir.listFiles();
        // listFiles gives null when sDir is not a readable directory, which ends recursion on that
        // branch.
        if(files==null) {
        	return;
        }
        for(int i=0;i<files.length;i++){
            if(files[i].isDirectory()) {
            	testFindFile(files[i].toString());
            }
        }

    }

    public void importAll(){
    	try{
    		// Exceptions are caught and printed, not rethrown, and the method returns void, so
    		// callers cannot see whether the insert worked.
    		SFServiceFacility.getFlowChartIconService().insertFlowChartIconArray(null);

    		System.out.println("导入成功");
    	}catch(Exception ex){
    		System.out.println("导入失败");
    		ex.printStackTrace();
    	}

    }

    public boolean exportAll(){
    	try{
    		FlowchartIconVO[] voChart=SFServiceFacility.getFlowChartIconQueryService().queryAllFlowChartIcons();
    		BusiFlowVO[] voFlow=SFServiceFacility.getBusiFlowDesktopQueryService().queryAllFlowVOs();
    		BusiFlowNodesVO[] voNode=SFServiceFacility.getBusiFlowDesktopQueryService().queryAllFlowNodeVOs();
    		BusiNavigationVO[] voNavi=SFServiceFacility.getBusiFlowDesktopQueryService().queryAllNavigationVOs();
    		// The list order is the file layout: icons, flows, nodes, navigation at indexes 0 to
    		// 3, so a reader must cast each entry by position.
    		ArrayList alVo=new ArrayList(4);
    		alVo.add(voChart);
    		alVo.add(voFlow);
    		alVo.add(voNode);
    		alVo.add(voNavi);
    		// true means the four queries succeeded; write errors are handled inside
    		// serializableObject and never reach this method.
    		serializableObject(alVo);

    		return true;
    	}catch(Exception ex){
    		ex.printStackTrace();
    		return false;
    	}
    }

    private void serializableObject(Object oSerial){
    	FileOutputStream fos=null;
    	try{
    		String sProductID=getProductID();
    		String sFilename="flow.exp";
    		// For example, product ID "abc" gives "abc_flow.exp", while null or whitespace-only
    		// keeps "flow.exp".
    		if(sProductID!=null&&sProductID.trim().length()>0){
    			sFilename=sProductID+"_"+sFilename;
    		}
    		fos=new FileOutputStream(sFilename);
    		ObjectOutputStream oos=new ObjectOutputStream(fos);
    		// The list and every VO in it must be Serializable, or writeObject throws an
    		// IOException that is caught below.
    		oos.writeObject(oSerial);
    		oos.flush();

    		System.out.println("序列化成功");
    	}catch(IOException e){
    		System.out.println("序列化出现错误：");
    		e.printStackTrace();
    	}finally{
    		// fos is still null when opening the file failed, so there is nothing to close; flush
    		// above has already pushed buffered data into fos.
    		if(fos==null) return;
    		try{
    		fos.close();
    		}catch(IOException ex){
    			ex.printStackTrace();
    		}
    	}
    }

    private ArrayList deserializableObject(){
    	  ArrayList alVo=null;
    	  FileInputStream fis=null;
    	  try{
    		 // Reads the unprefixed name flow.exp from the working directory.
    		 fis=new FileInputStream("flow.exp");
    		 ObjectInputStream ois=new ObjectInputStream(fis);
    		  alVo=(ArrayList)ois.readObject();

    		 System.out.println("反序列化成功");
    		 return alVo;
    	  }catch(Exception ex){
    		 System.out.println("反序列化出现错误：");
    		 ex.printStackTrace();
    		 return null;
    	  }finally{
    		 // If the file could not be opened, fis is null and null is returned; otherwise the
    		 // try block's result stands once the file is closed.
    		 if(fis==null) return null;
    		  try{
    		  fis.close();
    		 }catch(IOException e){
    			 e.printStackTrace();
    		 }
    	  }
    }


}
