/*
 * Runs a background task thread and polls its server-side progress record once a second, pushing
 * the description and percent into a display component. startTask needs a thread from
 * setTaskThread; it registers a fresh task key, then starts the thread, the component's own start
 * when it is an IProgressDialog, and the timer built in the constructor. Polling stops when the
 * task reports stopped or finished, when no record is found, or after too many ticks at 0 percent.
 */
package nc.ui.uap.sf.monitor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

import nc.bs.uap.sf.facility.SFServiceFacility;
import nc.ui.ml.NCLangRes;
import nc.ui.pub.ClientEnvironment;
import nc.vo.jcom.util.UniqueIDGenerator;
import nc.vo.pub.BusinessRuntimeException;
import nc.vo.uap.sf.monitor.TaskProgress;

/**
 * <p>任务执行监视器
 * 功能：显示任务执行进度
 * </p>
 */
public class ServiceTaskMonitor {
    // 定时器刷新间隔(单位毫秒）
    public static final int SLEEP_TIME=1000;
    /**
     * Limit on ticks reading 0 percent before polling stops and a resource message is shown.
     */
    public static final int TRY_TIMES=10;
    
    private javax.swing.Timer timer  ;
 
    private int _ncount=0;
    private IProgressComponent _showComponent=null;
    private Thread _tasktThread =null;
    private String _taskKey=null;


    public String getTaskKey()
    {
      return  _taskKey;
  }
    
    public ServiceTaskMonitor(IProgressComponent component) {
        // The component must be an AWT Component so the cast in getShowComponent cannot fail.
        if(!(component instanceof java.awt.Component))
       	 throw new BusinessRuntimeException(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000092"));
        this._showComponent=component;
        initMonitor();
    }
    
    public void setTaskThread(Thread thread){
      this._tasktThread=thread;
    }
    public Component getShowComponent(){
      return (Component)_showComponent;
   }
    
 
   public void startTask() throws Exception{
       if(this._tasktThread==null){
       	 throw new BusinessRuntimeException(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000093"));
       }
       
       _ncount=0;
       // A new key per start, built from the logged-in user's code; it is registered with the
       // progress monitor before the thread and timer start, and each tick polls by it.
       _taskKey=UniqueIDGenerator.generate("T",20,ClientEnvironment.getInstance().getUser().getUserCode(),'0');
       System.out.println(_taskKey);
       SFServiceFacility.getTaskProgressMonitor().initTask(_taskKey);
       System.out.println("开始调用后台任务及定时器...");
       this._tasktThread.start();
       if(this._showComponent instanceof IProgressDialog){
           IProgressDialog dlg=(IProgressDialog)this._showComponent;
           dlg.start();
       }
       timer.start();       
    }
   
     private void initMonitor(){
      initTimer();
    }

    private void initTimer() {
        timer = new javax.swing.Timer(SLEEP_TIME, new java.awt.event.ActionListener() {
           // Last percent read; it is set just before the zero check, so at that check it equals
           // the current tick's percent.
           private int _prepercent=0;

            public void actionPerformed(ActionEvent evt) {

                TaskProgress taskProgress = SFServiceFacility.getTaskProgressMonitor().getTaskProgress(_taskKey);
              if(taskProgress!=null){
              	 
                _showComponent.setShowText(taskProgress.getProgressDesc());
                _showComponent.setProgressValue(taskProgress.getPercent());
                _prepercent=taskProgress.getPercent();
                // -1：任务已停止；2：任务已完成
                if (taskProgress.getTaskStatus()==-1) {
                	_showComponent.setShowText(taskProgress.getProgressDesc());
                	_showComponent.setProgressValue(0);
                    System.out.println("stopped!");
                    timer.stop();
                } else if (taskProgress.getTaskStatus()==2) {
                    timer.stop();
                }
                _showComponent.setProgressValue(taskProgress.getPercent());
                // Ticks at 0 percent are counted across the whole run and are not reset when the
                // percent rises; with TRY_TIMES at 10, a task stuck at 0 stops polling on the 11th
                // tick, about 11 seconds after start.
                if(_prepercent==0)
                  _ncount++;
                if(_ncount>TRY_TIMES){
			      _showComponent.setShowText(NCLangRes.getInstance().getStrByID("sysframev5","UPPsysframev5-000094"));			      
                  _ncount=0;
                  timer.stop();
                }   
                               
               }
               else
               {
               	 System.out.println("取任务信息失败...");
               	 // A missing progress record ends polling at once.
               	 timer.stop();
               } 
                
                // Runs after every tick, including the one that stops the timer.
                _showComponent.updateComponent();
           }
        });

    }


}
