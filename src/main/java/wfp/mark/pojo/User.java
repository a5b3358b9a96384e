/*
 * Holds one user record as a plain bean that LiteOrm maps to the "User" table, with each field
 * bound to the column named in its @Column and id declared as an auto-increment primary key.
 * Callers build it either with the all-fields constructor or with the no-argument one plus
 * setters, then read it back through getters. Nothing is validated, so any reference field may
 * stay null while the two int fields default to 0.
 */
package wfp.mark.pojo;

import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.io.Serializable;

@Table("User")
public class User implements Serializable {
	/**
	 * Neither constructor sets this, so a new object reads 0; with AUTO_INCREMENT the database
	 * assigns the real value on insert.
	 */
	@PrimaryKey(AssignType.AUTO_INCREMENT)
	private int id;
	@Column("u_id")
	private String user_id;
	@Column("u_name")
	private String user_name;
	@Column("u_pass")
	private String user_pass;
	@Column("u_role")
	private String user_role;
	@Column("u_compno")
	private String user_compno;
	/**
	 * Boxed Boolean, so unlike the int fields it can be null when never set or loaded.
	 */
	@Column("u_istrue")
	private Boolean user_istrue;
	@Column("u_type")
	private String user_type;
	@Column("u_compname")
	private String user_compname;
	/**
	 * Primitive int, so an unset value reads as 0 rather than null.
	 */
	@Column("u_compjf")
	private int user_compjf;
	@Column("u_truename")
	private String user_truename;
	@Column("u_phone")
	private String user_phone;

	/**
	 * Unlike the other accessors, this pair and setId are not final, so these three are the only
	 * ones a subclass can override.
	 */
	public String getUser_type() {
		return user_type;
	}

	public void setUser_type(String user_type) {
		this.user_type = user_type;
	}

	public void setId(int id) {
		this.id = id;
	}

	public User() {
	}

	/**
	 * Argument order differs from field order: the password comes second and the name third, so
	 * swapped arguments compile silently; id is not a parameter and stays 0.
	 */
	public User(String user_id, String user_pass, String user_name,
				String user_role, String user_compno, Boolean user_istrue,
				String user_type, String user_compname, int user_compjf,
				String user_truename, String user_phone) {
		super();
		this.user_id = user_id;
		this.user_name = user_name;
		this.user_pass = user_pass;
		this.user_role = user_role;
		this.user_compno = user_compno;
		this.user_istrue = user_istrue;
		this.user_type = user_type;
		this.user_compname = user_compname;
		this.user_compjf = user_compjf;
		this.user_truename = user_truename;
		this.user_phone = user_phone;
	}

	@Override
	public String toString() {
		// Prints id and all eleven column fields, password included, in an order that differs from
		// the declarations.
		return "User [id=" + id + ", user_id=" + user_id + ", user_name="
				+ user_name + ", user_pass=" + user_pass + ", user_role="
				+ user_role + ", user_compno=" + user_compno
				+ ", user_compname=" + user_compname + ", user_compjf="
				+ user_compjf + ", user_istrue=" + user_istrue
				+ ", user_type=" + user_type + ", user_truename="
				+ user_truename + ", user_phone=" + user_phone + "]";
	}

	public final String getUser_id() {
		return user_id;
	}

	public final void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public final String getUser_name() {
		return user_name;
	}

	public final void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public final String getUser_pass() {
		return user_pass;
	}

	public final void setUser_pass(String user_pass) {
		this.user_pass = user_pass;
	}

	public final String getUser_role() {
		return user_role;
	}

	public final void setUser_role(String user_role) {
		this.user_role = user_role;
	}

	public final String getUser_compno() {
		return user_compno;
	}

	public final void setUser_compno(String user_compno) {
		this.user_compno = user_compno;
	}

	public final String getUser_compname() {
		return user_compname;
	}

	public final void setUser_compname(String user_compname) {
		this.user_compname = user_compname;
	}

	public final int getUser_compjf() {
		return user_compjf;
	}

	public final void setUser_compjf(int user_compjf) {
		this.user_compjf = user_compjf;
	}

	public final Boolean getUser_istrue() {
		return user_istrue;
	}

	public final void setUser_istrue(Boolean user_istrue) {
		this.user_istrue = user_istrue;
	}

	public final int getId() {
		return id;
	}

	public final String getUser_truename() {
		return user_truename;
	}

	public final void setUser_truename(String user_truename) {
		this.user_truename = user_truename;
	}

	public final String getUser_phone() {
		return user_phone;
	}

	public final void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
	}

}
