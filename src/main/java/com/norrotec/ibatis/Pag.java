/*
 * Renders a pagination bar as one HTML string. getPag counts pages and derives a link prefix and
 * suffix from url, then escapes them with escapeHtml. It joins first, previous, numbered, next and
 * last links, a record count and an optional jump box inside a posting form. The style tens digit
 * picks the link form: 1 gives front_N plus suffix, anything else gives a pag=N parameter.
 */
package com.norrotec.ibatis;

import com.norrotec.Char;

public class Pag{
	/**
	 * Pages are counted from 1, and n is how many numbered links appear on each side of the
	 * current page; style 12 gives pag_s 1 and pag_n 2.
	 */
	public static String getPag(String url,int	total,int limit,int page,int n,int style){	//style: 十位为链接样式，个位为显示样式
		
		int	pag;
		int	pag_s=style/10;	//链接样式，1为静态页面形式
		int	pag_n=style%10;	//显示样式
		
		// The page count is total/limit rounded up: 2001 records at 25 per page gives 80 plus a
		// remainder of 1, so 81. limit must be positive, and a total up to limit, including 0,
		// yields one page.
		if(total>limit){
			if(total%limit!=0){
				pag=(total-total%limit)/limit+1;
			}else{
				pag=(total-total%limit)/limit;
			}
		}else{
			pag=1;
		}
			
		if(url==null){url="";};
		String	url_s;
		
		String	front="";
		String	last="";
		
		boolean flag=false;
		// Pieces after the first ?-piece are rejoined into last, then pieces after the first
		// .-piece are prepended to it, so front keeps what precedes the first dot and links read
		// front_N last.
		if(pag_s==1){
				flag=true;
				String[] arr=Char.split(url,"?");
				
				for(int i=1;i<arr.length;i++){
						last+="?"+arr[i];
				}
				
				arr=Char.split(arr[0],".");
				for(int i=1;i<arr.length;i++){
						last="."+arr[i]+last;
				}
				front=arr[0];
		}else{
			if(url==null){url="?";};	
			// Appends ? or & so that front can be followed directly by pag=N.
			if(url.indexOf("?")==-1){
					url_s=url+"?";
			}else{
					url_s=url+"&";
			}
			front=url_s;
		}

		front=escapeHtml(front);
		last=escapeHtml(last);
		String	action=escapeHtml(url);

		String	prev;
		if((page>1)&&(page<=pag)){
					if(flag){
						prev="[<a href="+"\""+front+"_"+(page-1)+last+"\"" +">上一页</a>]";
					}else{					
						prev="[<a href="+"\""+front+"pag="+(page-1)+"\"" +">上一页</a>]";
					}
		}else{
						prev="[上一页]";
		}

		String	next;
		if((page>=1)&&(page<pag)){
					if(flag){
						next="[<a href="+"\""+front+"_"+(page+1)+last+"\"" +">下一页</a>]";
					}else{	
						next="[<a href="+"\""+front+"pag="+(page+1)+"\"" +">下一页</a>]";
					}
		}else{
						next="[下一页]";
		} 
		
		//当前页之前的页码
		String	before="";
		// Numbered links run from max(1, page-n) to page-1: page 4 with n 4 gives 1..3, and page
		// 10 with n 4 gives 6..9.
		if((page-n)<=1){
			
			if(flag){
					for(int i=1;i<page;i++){
						before+=" [<a href="+"\""+front+"_"+i+last+"\"" +">"+i+"</a>] ";
					}
			}else{
					for(int i=1;i<page;i++){
						before+=" [<a href="+"\""+front+"pag="+i+"\"" +">"+i+"</a>] ";
					}
			}
		}else{
			if(flag){
					for(int i=(page-n);i<page;i++){
						before+=" [<a href="+"\""+front+"_"+i+last+"\"" +">"+i+"</a>] ";
					}
			}else{
					for(int i=(page-n);i<page;i++){
						before+=" [<a href="+"\""+front+"pag="+i+"\"" +">"+i+"</a>] ";
					}
			}
			
		}

		//当前页之后的页码
		String	after="";
		// Links run from page+1 to min(pag, page+n); they are built downward and prepended so they
		// read in ascending order.
		if((page+n)>pag){
			if(flag){
					for(int i=pag;i>page;i--){
						after=	 " [<a href="+"\""+front+"_"+i+last+"\"" +">"+i+"</a>] "+after;
					}		
            }else{
					for(int i=pag;i>page;i--){
						after=	 " [<a href="+"\""+front+"pag="+i+"\"" +">"+i+"</a>] "+after;
					}     	
            }
		}else{
			if(flag){
					for(int i=(page+n);i>page;i--){
						after=	 " [<a href="+"\""+front+"_"+i+last+"\"" +">"+i+"</a>] "+after;
					}		
            }else{
					for(int i=(page+n);i>page;i--){
						after=	 " [<a href="+"\""+front+"pag="+i+"\"" +">"+i+"</a>] "+after;
					}     	
            }
					
		} 
				
	String	first;
	if(flag){		
			 first="<form name='zq_pag' method='post' action='"+action+"' target='_self'>"+"[<a href="+"\""+front+"_1"+last+"\"" +">首页</a>]";   
	}else
		   first="<form name='zq_pag' method='post' action='"+action+"' target='_self'>"+"[<a href="+"\""+front+"pag=1"+"\"" +">首页</a>]";
	    	
      // The text box is named pag, so submitting posts the requested page; the script blocks empty
      // input and values outside 1..pag.
      String	go="转到"+"<input name=\"pag\" type=\"text\" id=\"pag\" value=\""+(page)+"\" size=\"2\">"+" 页"+"<input type=\"submit\" name=\"go\" value=\"go\" onClick=\"return zq_pag_check();\">"+" <script>"
	    	+"function zq_pag_check()"
	    	+"{"
	    	+"if(zq_pag.pag.value==\"\")"
	    	+"return false;"
	    	+"if(parseFloat(zq_pag.pag.value)<1||parseFloat(zq_pag.pag.value)>"+pag+")"
	    	+"{"
	    	+"alert('请输入正确页码范围，为1-"+pag+"');return false;}}"
	    	+"</script>";
      
      String	end;
      if(flag){
		 end="["+"<a href="+"\""+front+"_"+pag+last+"\"" +">尾页</a>"+"] 当前页:<font color=red>"+(page)+"</font>/<font color=red>"+pag+"</font>　共有记录:<font color=red>"+total+"</font>";  
      }else{
	   end="["+"<a href="+"\""+front+"pag="+pag+"\"" +">尾页</a>"+"] 当前页:<font color=red>"+(page)+"</font>/<font color=red>"+pag+"</font>　共有记录:<font color=red>"+total+"</font>";  
      }          
 
 		// Units digit 2 adds the numbered list with the current page in red, and 3 drops the jump
 		// box; any other value keeps the jump box without the list.
 		if(pag_n==2){
			//带页码列表的分页
   		if(flag){
			    return first+prev+before+" [<a href="+"\""+front+"_"+page+last+"\"" +"><font color=red>"+page+"</font></a>] "+after+next+end+go+"</form>";
   		}else{
			    return first+prev+before+" [<a href="+"\""+front+"pag="+page+"\"" +"><font color=red>"+page+"</font></a>] "+after+next+end+go+"</form>";
   		}
	   }else if(pag_n==3){
			//不带跳转框的分页
			return first+prev+next+end+"</form>";
	    }
		
		return	first+prev+next+end+go+"</form>";
	}

	/**
	 * Replaces the five HTML-special characters with entities; s must be non-null.
	 */
	private static String escapeHtml(String s){
		StringBuilder sb=new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c=s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	public static void main(String	ss[]){	
		System.out.println(getPag("/er.sd?",2001,25,4,4,12));
		     	
	}
}
