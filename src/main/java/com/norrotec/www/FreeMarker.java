/*
 * Wraps FreeMarker: builds a Configuration that loads templates from a directory located through
 * Spring's resource loader, and renders either a loaded Template or raw template text against a
 * model. Rendering writes into an in-memory StringWriter and returns its text. Failures are
 * rethrown through Exceptions.unchecked, so callers catch no checked exception.
 */
package com.norrotec.www;

import com.norrotec.utils.Exceptions;

import freemarker.template.Configuration;
import freemarker.template.Template;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Map;

import org.springframework.core.io.DefaultResourceLoader;
import org.springframework.core.io.Resource;

public class FreeMarker {
    public static Configuration buildConfiguration(String loc) throws IOException{
        Configuration config=new Configuration();
        DefaultResourceLoader resourceLoader=new DefaultResourceLoader();
        Resource r=resourceLoader.getResource(loc);
        // getFile needs the location to be a real file-system directory; a resource inside a jar
        // throws, and that IOException reaches the caller.
        config.setDirectoryForTemplateLoading(r.getFile());
        return config;
    }

    public static String renderTemplate(Template template,Object model){
        try{
            StringWriter result=new StringWriter();
            template.process(model,result);
            return result.toString();
        }catch (Exception e){
            throw Exceptions.unchecked(e);
        }
    }
    public static String renderString(String temp,Map<String,?> model){
        try{
            StringWriter result=new StringWriter();
            // A new default Configuration is built on every call.
            Template template=new Template("name",new StringReader(temp),new Configuration());
            template.process(model,result);
            return result.toString();
        }catch (Exception e){
            throw Exceptions.unchecked(e);
        }
    }

}
