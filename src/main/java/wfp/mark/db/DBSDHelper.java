/*
 * Sets up an AbDBHelper for the database file hgbs.db at version 1, registering the User and
 * DownFile classes with it.
 */
package wfp.mark.db;

import android.content.Context;

import com.ab.db.orm.AbDBHelper;

import wfp.mark.download.DownFile;
import wfp.mark.pojo.User;

public class DBSDHelper extends AbDBHelper {
	
  private final static String DBNAME = "hgbs.db";
  private final static int DBVERSION = 1;
  private final static Class<?>[] clazz = {User.class,DownFile.class};
  
  public DBSDHelper(Context context) {
      super(context,DBNAME,null,DBVERSION,clazz);
  }
  
}
