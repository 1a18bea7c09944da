package com.norrotec.www;

import com.norrotec.FileT;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.ModelAndView;

/**
 * Page controller. "fm" requests in verMode go to the structure-query branch, and all other
 * requests render the view named by the request.
 */
public class WebDesign extends BaseAction implements WebInterface{
	RsDBO rsdbo;
	ThreadLocal<String> uripg = new ThreadLocal<String>(); // 每个请求(线程)各自的页面名
	

	public static void main(String[] ds){
		
	}
	
	/*结构查询*/
	@SuppressWarnings("unchecked")
	public void RsAction(ModelControl mc){
		mc.mv.addObject("rstables", rsdbo.getTables());
		mc.mv.addObject("title", "数据库结构查询");
		if(!mc.re.getKey("fd").equals("")){
			mc.mv.addObject("fds", rsdbo.getFields(mc.re.getKey("fd")));
		}
		mc.mv.setViewName(Ev.modelpath+"/fm/rs.html");
	}
	
	/**
	 * Builds a list of num placeholder swType items. A num of 0 or less gives an empty list. The
	 * page html comes from uripg as set by the request this thread is handling.
	 */
	public SwList get(int num) {
		SwList sl=new SwList();
		sl.setUrlys(12);
		sl.setNum(2011L);
		List lst=new ArrayList();
		for(int n=0;n<num;n++){
			lst.add(new swType());
		}
		sl.setLst(lst);
		sl.setPghtml(uripg.get());
		return sl;
	}
	

	public RsDBO getRsdbo() {
		return rsdbo;
	}

	public void setRsdbo(RsDBO rsdbo) {
		this.rsdbo = rsdbo;
	}
	

	public ModelAndView handleRequestInternal(HttpServletRequest request,
			HttpServletResponse response) throws FreemarkerException {
		ModelControl mc=newMc(request, response);
		  
       	// The fm branch returns early, so the lst, rs and content-type steps below never run for
       	// it.
       	if(mc.hasUridir("fm")&&Ev.verMode){
       		// RsAction runs only when uripg is exactly "rs". Other fm pages return the model
       		// unchanged.
       		if(!mc.uripg.equals("index.html")&&mc.uripg.equals("rs")){
       			RsAction(mc);
       		}
       		
        	return mc.mv;
       	}
        
        mc.mv.addObject("lst",this);
        
        swType st=new swType();
		mc.mv.addObject("rs",st);
        // Stored for this thread so that get() can read it when the template calls it through
        // "lst".
        uripg.set(mc.uripg);
        if(!FileT.isF(Ev.path+"/"+mc.mv.getViewName())){
	       	mc.mv.setViewName("/loading.html");   
	    }else if(mc.exd.toLowerCase().equals("css")){
	    	response.setContentType("text/css");
	    }
       
       return mc.mv;
	}
	
	
}
