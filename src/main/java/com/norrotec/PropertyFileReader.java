/*
 * Singleton reader for a .properties file on the classpath: LoadFile replaces the shared
 * Properties object with one loaded from the named resource, and getPropertyValues reads from
 * whichever file was loaded last. LoadFile has to be called before getPropertyValues, because
 * property stays null until then.
 */
package com.norrotec;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class PropertyFileReader {
    /**
     * Created eagerly when the class loads; with the constructor private, getInstance is the only
     * way in, so every caller shares one loaded file.
     */
    static PropertyFileReader instance = new PropertyFileReader();

    Properties property = null;

    private PropertyFileReader() {
    }

    // 只能通过GET方法取得实例
    public static PropertyFileReader getInstance() {
        return instance;
    }

    // 测试程式
    public static void main(String args[]) {
        String value = null;
        PropertyFileReader myProperties = PropertyFileReader.getInstance();
        if (myProperties.LoadFile("test.properties")) {
            value = myProperties.getPropertyValues("name");
            System.out.println(value);
        }
    }

    /**
     * 装入档案
     *
     * @param fileName
     * @return boolean
     */
    public boolean LoadFile(String fileName) {
        boolean loadOK = false;
        // A fresh Properties object is made before loading, so a failed load leaves an empty set
        // rather than the previous file's values.
        property = new Properties();
        try {
            // The name is resolved from the classpath root; a missing resource gives null.
            java.io.InputStream in = getClass().getResourceAsStream("/" + fileName);
            // Turning the null into FileNotFoundException sends a missing resource down the same
            // path that returns false.
            if (in == null) throw new FileNotFoundException(fileName);
            property.load(in);
            loadOK = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return loadOK;

    }

    public String getPropertyValues(String propName) {
        // Returns null for a key the loaded file lacks, and throws NullPointerException if
        // LoadFile was never called.
        return property.getProperty(propName);
    }
}
