/*
 * Stores and reads tenants and their users in two SQL tables, `tenants` and `users`, through plain
 * JDBC. Each query method borrows a connection from the `DataSource`, binds its arguments to one
 * or more prepared statements, maps the first row to a result and closes the statement and
 * connection in a `finally` block. A new tenant id is the current largest id plus one. A new user
 * id is cut from a hash of a random number. Passwords are encrypted with a jasypt PBE encryptor
 * keyed by a shared constant on write and decrypted with the same key on read. The methods near
 * the end of the class return `null`, `false` or `0`, return without effect, or throw
 * `InternalErrorException` without touching the database.
 */
package com.galmevik.saas;

import com.galmevik.saas.exception.HwInstanceNotFoundException;
import com.galmevik.saas.exception.InstanceNotFoundException;
import com.galmevik.saas.exception.InternalErrorException;
import com.galmevik.saas.to.FileTO;
import com.galmevik.saas.to.HwOEMTO;
import com.galmevik.saas.to.JobStatus;
import com.galmevik.saas.to.LicenseTO;
import com.galmevik.saas.to.MopsTO;
import com.galmevik.saas.to.TenantTO;
import com.galmevik.saas.to.UserTO;
import com.galmevik.saas.util.Utils;
import com.sforce.soap.enterprise.sobject.wsc.SaaSForm__c;
import com.sforce.soap.enterprise.wsc.EnterpriseConnection;
import com.sforce.ws.ConnectionException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.sql.DataSource;

import org.jasypt.encryption.pbe.StandardPBEStringEncryptor;
import org.jasypt.exceptions.EncryptionOperationNotPossibleException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The only instance state is `dataSource`. Statements and connections are locals of each call and
 * are closed by the method that opened them, so no JDBC object outlives a call.
 */
public class TenantDAOImpl implements TenantDAO {

	// dataSource initialization
	public TenantDAOImpl(){
		// A failed lookup is logged and swallowed: construction still succeeds and `dataSource`
		// stays `null`, so the problem only shows when a method first calls `getConnection`.
		try {
			this.dataSource = DataSourceLocator.getDataSource(GlobalNames.STORE_DATA_SOURCE);
		} catch (InternalErrorException e) {
			log.error(this.getClass().getName(),e);
		}
	}
	/**
	 * Uses the given data source as is and skips the named lookup done by the no-argument
	 * constructor.
	 */
	public TenantDAOImpl(DataSource dataSource){
		this.dataSource = dataSource;
	}

	private DataSource dataSource;
	/**
	 * The logger is created for `Utils.class`, so this class's entries appear under that category
	 * rather than under its own name.
	 */
	private static final Logger log = LoggerFactory.getLogger(Utils.class);

	/**
	 * Resolves a username within one application to the id of the owning tenant by joining
	 * `users.tenantId` to `tenants.id`. Both arguments are trimmed before binding, so " bob "
	 * matches a stored "bob". A `null` username raises `InternalErrorException`. `appName` must be
	 * non-null because it is trimmed without a check.
	 */
	@Override
	public Long getTenantId(String username,String appName)
			throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (username == null)
			throw new InternalErrorException("Username is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select tenantId from users "
					+ "join tenants on users.tenantId= tenants.id "
					+ "where users.username = ? and tenants.appName= ?";
			//prepare the query (statement)
			log.debug(queryString);
			// `i` is the 1-based placeholder index; each `++i` binds the next `?` in query order,
			// here 1 = username and 2 = appName.
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, username.trim());
			preparedStatement.setString(++i, appName.trim());
			resultSet = preparedStatement.executeQuery();
			// Only the first matching row is read; any further rows from the join are ignored. No
			// row means the username is unknown for that application.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(username,this.getClass().getName());
			} else {
				return resultSet.getLong("tenantId");
			}
		} catch (SQLException e) {
			// Only `SQLException` is caught here, including one from `getConnection`. It is logged
			// and rethrown wrapped in `InternalErrorException`, so callers see a single error type
			// for database failures.
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Same join and trimming as `getTenantId`, but it returns the user's string id instead of the
	 * tenant id.
	 */
	@Override
	public String getUserId(String username, String appName)
			throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (username == null)
			throw new InternalErrorException("Username is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = "select users.userId from users "
					+ "join tenants on users.tenantId= tenants.id "
					+ "where users.username = ? and tenants.appName= ?";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, username.trim());
			preparedStatement.setString(++i, appName.trim());
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(username,this.getClass().getName());
			} else {
				// The id comes back exactly as stored; `createUser` stores it lowercased, so ids
				// returned here are lowercase for users it created.
				return resultSet.getString("userId");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Reverse lookup from user id to username. The id is trimmed but not lowercased, so it must
	 * already match the stored form.
	 */
	@Override
	public String getUserName(String userId) throws InstanceNotFoundException,
			InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (userId == null)
			throw new InternalErrorException("Userid is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = "select username from users where userId = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, userId.trim());
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(userId,this.getClass().getName());
			} else {
				return resultSet.getString("username");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Reads the tenant's `enabled` flag. A missing tenant is reported as
	 * `InstanceNotFoundException`, not as `false`.
	 */
	@Override
	public Boolean isEnabled(Long tenantId) throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (tenantId == null)
			throw new InternalErrorException("tenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select enabled from tenants where id = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			// Only the integer 1 counts as enabled. 0, any other number, or SQL NULL (which
			// `getInt` reports as 0) all give `false`.
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else
				return (resultSet.getInt("enabled") == 1); // true is 1 , false is
			// 0
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Returns the largest tenant id, or 0 when the table is empty because of `coalesce`. It runs
	 * on a connection owned by the caller and closes only its own statement, so the caller keeps
	 * the connection open and closes it later.
	 */
	private int maxTenantId(Connection con) throws InternalErrorException {
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			// Query string
			String queryString = " select coalesce(max(id),0) from tenants";
			// prepare the query (statement)
			log.debug(queryString);
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			resultSet = preparedStatement.executeQuery();

			// An aggregate query yields one row even on an empty table, so this branch only guards
			// against a driver returning nothing.
			if (!resultSet.next()) {
				throw new InternalErrorException(resultSet,this.getClass().getName());
			} else {
				// The id is read as an `int`, so tenant ids are expected to stay within int range.
				return resultSet.getInt(1);
			}

		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}

	}

	/**
	 * Inserts a tenant whose id is one above the current maximum and returns that id. `name` and
	 * `isEnabled` are required. A `null` parameters, appName or notifications is stored as an
	 * empty string rather than SQL NULL.
	 */
	@Override
	public Long createTenant(String name, String parameters, String appName,
			Boolean isEnabled, String notifications, String email) throws InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		int insertedRows = 0;
		
		if ((name == null) || (isEnabled == null))
			throw new InternalErrorException("Same parameters are null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			int maxId;
			long id = 0l;
			// calculate the first id available
			maxId = maxTenantId(con);
			
			//Query string
			String queryString = " insert into tenants(id,name,parameters,appName,enabled,notifications) values(?,?,?,?,?,?) ";
			//prepare the query (statement)
			log.debug(queryString);

			preparedStatement = con.prepareStatement(queryString);

			int j = 0;
			// Example: existing ids 1, 2 and 7 give `maxId` 7 and a new id of 8; an empty table
			// gives 0 and the first tenant gets id 1.
			id = maxId+1;
			preparedStatement.setLong(++j, id);
			preparedStatement.setString(++j, name.trim());
			preparedStatement.setString(++j, parameters == null ? "" : parameters.trim());
			preparedStatement.setString(++j, appName == null ? "" : appName.trim());
			// The flag is stored as 1 or 0, the encoding `isEnabled` reads back, where only 1
			// means enabled.
			preparedStatement.setInt(++j, isEnabled ? 1 : 0);
			preparedStatement.setString(++j, notifications == null ? "" : notifications.trim());

			insertedRows = preparedStatement.executeUpdate();
			// A row count other than one yields `null` instead of an id, so callers must check the
			// result for `null` before using it.
			if (insertedRows != 1) {
				con.rollback();
				new InternalErrorException("createTenant method",this.getClass().getName());
				return null;
			} else {
				return id;
			}

		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Same insert and id rule as the other `createTenant`, with an extra `comments` column. A
	 * `null` comment is stored as an empty string, like the other optional text fields.
	 */
	@Override
	public Long createTenant(String name, String parameters, String appName,
			String comment,Boolean isEnabled, String notifications, String email)
			throws InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		int insertedRows = 0;
		
		if ((name == null) || (isEnabled == null))
			throw new InternalErrorException("Same parameters are null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			int maxId;
			long id = 0l;
			// calculate the first id available
			maxId = maxTenantId(con);
			
			// Query string
			String queryString = " insert into tenants(id,name,parameters,appName,comments,enabled,notifications) values(?,?,?,?,?,?,?) ";
			// prepare the query (statement)
			log.debug(queryString);

			preparedStatement = con.prepareStatement(queryString);

			int j = 0;
			id = maxId+1;
			// Binding order must follow the column list of the insert: id, name, parameters,
			// appName, comments, enabled, notifications.
			preparedStatement.setLong(++j, id);
			preparedStatement.setString(++j, name.trim());
			preparedStatement.setString(++j, parameters == null ? "" : parameters.trim());
			preparedStatement.setString(++j, appName == null ? "" : appName.trim());
			preparedStatement.setString(++j, comment == null ? "" : comment.trim());
			preparedStatement.setInt(++j, isEnabled ? 1 : 0);
			preparedStatement.setString(++j, notifications == null ? "" : notifications.trim());

			insertedRows = preparedStatement.executeUpdate();
			if (insertedRows != 1) {
				con.rollback();
				new InternalErrorException("createTenant method",this.getClass().getName());
				return null;
			} else {
				return id;
			}

		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Creates a user under an existing tenant id and returns the generated user id. The password
	 * is encrypted with a jasypt PBE encryptor keyed by `Constants.cPASSENCRYPT`, so
	 * `getUserPasswd` and `checkPassword` can decrypt it only with that same key. `enabled` must
	 * also be non-null because it is unboxed when bound.
	 */
	@Override
	public String createUser(Long tenantId, String username,String passwd, String comments, Boolean enabled)
			throws InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		int insertedRows = 0;
		if ((tenantId == null) || (username == null))
			throw new InternalErrorException("Some parameters are null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
			encryptor.setPassword(Constants.cPASSENCRYPT);
			String userId = "";
			// `nextInt(max)` already returns 0 to 9,999,999, so `Math.abs` leaves it unchanged.
			// The decimal text of that number, e.g. "42" for 42, is hashed by `Utils.getSHA1`, and
			// the first 12 characters of the result become the id.
			Random random = new Random();
			int max = 10000000;
			int randomNumber = Math.abs(random.nextInt(max));
			userId = Utils.getSHA1(randomNumber+"").substring(0,12);
			// Query string
			String queryString = " insert into users(userId,tenantId,username,passwd,comments,enabled) values(?,?,?,?,?,?) ";
			// prepare the query (statement)
			log.debug(queryString);

			preparedStatement = con.prepareStatement(queryString);

			int j = 0;
			// The id is lowercased both when stored and when returned, so the caller's copy
			// matches the row even if the hash text contains uppercase letters.
			preparedStatement.setString(++j, userId.toLowerCase());
			preparedStatement.setLong(++j, tenantId);
			preparedStatement.setString(++j, username.trim());
			// A `null` password is stored as SQL NULL rather than encrypted. jasypt's standard
			// encryptor salts each encryption, so the same password gives a different ciphertext
			// each time and can only be compared after decrypting, as `checkPassword` does.
			preparedStatement.setString(++j, passwd != null? encryptor.encrypt(passwd.trim()) : passwd);
			// A `null` comment stays SQL NULL here, whereas the tenant methods turn a missing
			// comment into an empty string.
			preparedStatement.setString(++j, comments != null? comments.trim() :comments);
			preparedStatement.setInt(++j, enabled ? 1 : 0);

			insertedRows = preparedStatement.executeUpdate();
			// As in `createTenant`, a row count other than one returns `null` instead of the new
			// id.
			if (insertedRows != 1) {
				con.rollback();
				new InternalErrorException("createUser method",this.getClass().getName());
				return null;
			} else {
				return userId.toLowerCase();
			}

		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Overwrites a tenant's name, parameters, appName, enabled flag and notifications; the
	 * comments column is left as it was. Unlike `createTenant`, `parameters` is required and is
	 * not replaced by an empty string.
	 */
	@Override
	public void setTenant(Long tenantId, String name, String parameters,
			String appName, Boolean isEnabled, String notifications)
			throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		int updatedRows = 0;
		
		if ((tenantId == null) || (name == null) || (parameters == null)
				|| (isEnabled == null))
			throw new InternalErrorException("Same parameters are null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			// Query string
			String queryString = " update tenants set name = ?, parameters = ?, appName = ?, enabled = ?, notifications = ? where id = ?";

			// prepare the query (statement)
			log.debug(queryString);

			preparedStatement = con.prepareStatement(queryString);

			int j = 0;
			preparedStatement.setString(++j, name.trim());
			preparedStatement.setString(++j, parameters.trim());
			preparedStatement.setString(++j, appName == null ? "" : appName.trim());
			preparedStatement.setInt(++j, isEnabled ? 1 : 0);
			preparedStatement.setString(++j, notifications == null ? "" : notifications.trim());
			// The id binds last because its placeholder sits in the `where` clause at the end of
			// the update.
			preparedStatement.setLong(++j, tenantId);

			updatedRows = preparedStatement.executeUpdate();
			// An unknown tenant id updates zero rows and surfaces as `InternalErrorException`
			// rather than `InstanceNotFoundException`.
			if (updatedRows != 1) {
				con.rollback();
				throw new InternalErrorException("setTenant method",this.getClass().getName());
			} else {
				return;
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Same full update as the other `setTenant`, plus the comments column; passing `null` comments
	 * clears it to an empty string instead of keeping the old value.
	 */
	@Override
	public void setTenant(Long tenantId, String name, String parameters,
			String appName, String comments,Boolean isEnabled, String notifications)
			throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		int updatedRows = 0;
		
		if ((tenantId == null) || (name == null) || (parameters == null)
				|| (isEnabled == null))
			throw new InternalErrorException("Same parameters are null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			// Query string
			String queryString = " update tenants set name = ?, parameters = ?, appName = ?, comments = ?, enabled = ?, notifications = ? where id = ?";
			
			// prepare the query (statement)
			log.debug(queryString);

			preparedStatement = con.prepareStatement(queryString);

			int j = 0;
			preparedStatement.setString(++j, name.trim());
			preparedStatement.setString(++j, parameters.trim());
			preparedStatement.setString(++j, appName == null ? "" : appName.trim());
			preparedStatement.setString(++j, comments != null? comments.trim() : "");
			preparedStatement.setInt(++j, isEnabled ? 1 : 0);
			preparedStatement.setString(++j, notifications == null ? "" : notifications.trim());
			preparedStatement.setLong(++j, tenantId);

			updatedRows = preparedStatement.executeUpdate();
			if (updatedRows != 1) {
				con.rollback();
				throw new InternalErrorException("setTenant method",this.getClass().getName());
			} else {
				return;
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Replaces every column of the user row matching `userId`, including its tenant, so this can
	 * move a user to another tenant. A `null` password stores SQL NULL and clears the existing one
	 * rather than keeping it. A plaintext password from `getUserPasswd` is encrypted again here
	 * with a fresh salt.
	 */
	@Override
	public void setUser(String userId, Long tenantId, String username,String passwd,String comments, Boolean enabled)
			throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		int updatedRows = 0;
		if ((tenantId == null) || (username == null) || (userId == null))
			throw new InternalErrorException("Some parameters are null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
			encryptor.setPassword(Constants.cPASSENCRYPT);
			// Query string
			String queryString = " update users set tenantId = ?, username = ?, passwd = ?, comments = ?, enabled = ? where userId = ?";
			// prepare the query (statement)
			log.debug(queryString);

			preparedStatement = con.prepareStatement(queryString);

			int j = 0;
			preparedStatement.setLong(++j, tenantId);
			preparedStatement.setString(++j, username.trim());
			preparedStatement.setString(++j, passwd != null? encryptor.encrypt(passwd.trim()) : passwd);
			preparedStatement.setString(++j, comments != null? comments.trim() :comments);
			preparedStatement.setInt(++j, enabled ? 1 : 0);
			// The id is trimmed but not lowercased, so it has to match the lowercase form
			// `createUser` stored. A mismatch updates no rows and raises `InternalErrorException`.
			preparedStatement.setString(++j, userId.trim());

			updatedRows = preparedStatement.executeUpdate();
			if (updatedRows != 1) {
				con.rollback();
				throw new InternalErrorException("setUser method",this.getClass().getName());
			} else {
				return;
			}

		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Confirms the tenant exists, then deletes all of its users, then the tenant row, all on one
	 * connection. It returns `true` or throws; it never returns `false`.
	 */
	@Override
	public Boolean deleteTenant(Long tenantId) throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		int deletedRows = 0;
		if (tenantId == null)
			throw new InternalErrorException("TenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();

			//Query string
			String queryString = " select id from tenants  where id= ?";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else {
				// The id read back from the row is used for both deletes, so they target exactly
				// the row that was found.
				Long idTenantId = resultSet.getLong("id");

				// next delete the users associated to tenantId
				queryString = "delete from users where tenantId = ?";
				log.debug(queryString);
				// Each step closes the previous statement before reassigning the variable, so the
				// `finally` block only has the last statement left to close.
				preparedStatement.close();
				preparedStatement = con.prepareStatement(queryString);
				i = 0;
				preparedStatement.setLong(++i, idTenantId);
				// Users are removed before the tenant so that no user row is left pointing at a
				// deleted tenant id. Their count is not checked, so a tenant without users is
				// deleted normally.
				deletedRows = preparedStatement.executeUpdate();

				// finally delete the tenant itself
				queryString = "delete from tenants where id = ?";
				log.debug(queryString);
				preparedStatement.close();
				preparedStatement = con.prepareStatement(queryString);
				i = 0;
				preparedStatement.setLong(++i, idTenantId);
				deletedRows = preparedStatement.executeUpdate();
				// Anything other than exactly one deleted tenant row raises
				// `InternalErrorException`, with the count in the message, e.g. " delete :0".
				if (deletedRows != 1) {
					throw new InternalErrorException(" delete :" + deletedRows,this.getClass().getName());
				}
				else {
					return true;
				}
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Deletes one user by id after confirming the row exists. It returns `true` or throws, and
	 * leaves the user's tenant untouched.
	 */
	@Override
	public Boolean deleteUser(String idUser) throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		int deletedRows = 0;
		if (idUser == null)
			throw new InternalErrorException("Username is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select userId from users  where userId = ?";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, idUser.trim());
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(idUser,this.getClass().getName());
			} else {
				// Deletion uses the id read from the stored row rather than the caller's string,
				// so the two statements act on the same row.
				String userId = resultSet.getString("userId");
				// next delete the user itself
				queryString = "delete from users where userId = ?";
				log.debug(queryString);
				preparedStatement.close();
				preparedStatement = con.prepareStatement(queryString);
				i = 0;
				preparedStatement.setString(++i, userId.trim());
				deletedRows = preparedStatement.executeUpdate();

				// A count other than one, e.g. 0 if the row vanished between the select and the
				// delete, raises `InternalErrorException`.
				if (deletedRows != 1) {
					throw new InternalErrorException(" delete :" + deletedRows,this.getClass().getName());
				} else
					return true;
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}


	/**
	 * Reads the tenant's parameters text and converts it to a map with
	 * `TenantTO.getMapParameters`, which defines the text format and how it handles an empty or
	 * `null` value.
	 */
	@Override
	public Map<String,String> getTenantParameters(Long tenantId)
			throws InternalErrorException, InstanceNotFoundException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (tenantId == null)
			throw new InternalErrorException("TenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select parameters from tenants where id = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else {
				return TenantTO.getMapParameters(resultSet.getString("parameters"));
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Returns the tenant's name column as stored, with no trimming or defaulting on read.
	 */
	@Override
	public String getTenantName(Long tenantId) throws InternalErrorException, InstanceNotFoundException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (tenantId == null)
			throw new InternalErrorException("TenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select name from tenants where id = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else {
				return resultSet.getString("name");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Returns the application name recorded for the tenant; it is an empty string when the tenant
	 * was created or updated with a `null` appName.
	 */
	@Override
	public String getTenantAppName(Long tenantId) throws InternalErrorException, InstanceNotFoundException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (tenantId == null)
			throw new InternalErrorException("TenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select appName from tenants where id = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else {
				return resultSet.getString("appName");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}
	
	
	
	/**
	 * Returns the notifications text as stored, which is an empty string when it was saved as
	 * `null` by the create or update methods here.
	 */
	@Override
	public String getTenantNotifications(Long tenantId) throws InternalErrorException, InstanceNotFoundException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (tenantId == null)
			throw new InternalErrorException("TenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select notifications from tenants where id = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else {
				return resultSet.getString("notifications");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}
	
	/**
	 * Returns the tenant's comments column as stored; the first `createTenant` does not set this
	 * column, so the value there depends on the table's default.
	 */
	@Override
	public String getTenantComments(Long tenantId) throws InternalErrorException, InstanceNotFoundException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (tenantId == null)
			throw new InternalErrorException("TenantId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select comments from tenants where id = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setLong(++i, tenantId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(tenantId,this.getClass().getName());
			} else {
				return resultSet.getString("comments");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}


	/**
	 * Looks up a user's comments by id. Unlike `getUserName`, the id is bound untrimmed, so
	 * surrounding spaces make the lookup miss.
	 */
	@Override
	public String getUserComments(String userId) throws InternalErrorException,
			InstanceNotFoundException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (userId == null)
			throw new InternalErrorException("userId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select comments from users where userId = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, userId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(userId,this.getClass().getName());
			} else {
				return resultSet.getString("comments");
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Reads a global switch rather than stored data: it is `true` only when
	 * `Constants.cENABLE_SAAS` is exactly the text "1".
	 */
	@Override
	public Boolean enableSaaS() {
		return Constants.cENABLE_SAAS.equals("1");
	}

	/**
	 * Reads the stored password for a user id and returns it decrypted as plaintext with the
	 * shared key. The id is bound untrimmed.
	 */
	@Override
	public String getUserPasswd(String userId) throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (userId == null)
			throw new InternalErrorException("userId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select passwd from users where userId = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, userId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(userId,this.getClass().getName());
			} else {
				//in case it cannot be decrypted, "" is returned
				StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
				encryptor.setPassword(Constants.cPASSENCRYPT);
				String encryptedPasswd = resultSet.getString("passwd");
				// A value that was not encrypted with this key, or was altered, throws
				// `EncryptionOperationNotPossibleException`. That exception becomes "", so callers
				// cannot tell an undecryptable password from an empty one.
				try {
					return encryptor.decrypt(encryptedPasswd);
				} catch (EncryptionOperationNotPossibleException e) {
					return "";
				}
			}
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Compares a plaintext password with an encrypted one without any database access, by
	 * decrypting with the shared key. Unlike `getUserPasswd`, a failed decryption propagates
	 * jasypt's unchecked `EncryptionOperationNotPossibleException`, and a `null` password fails on
	 * `equals`.
	 */
	@Override
	public Boolean checkPassword(String password, String encryptedPassword) throws InstanceNotFoundException, InternalErrorException {
		StandardPBEStringEncryptor encryptor = new StandardPBEStringEncryptor();
		encryptor.setPassword(Constants.cPASSENCRYPT);
		return password.equals(encryptor.decrypt(encryptedPassword));
	}

	/**
	 * Same 1-means-enabled rule as `isEnabled`, applied to the users table. A missing user raises
	 * `InstanceNotFoundException` rather than returning `false`.
	 */
	@Override
	public Boolean isUserEnabled(String userId) throws InstanceNotFoundException, InternalErrorException {
		Connection con = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		if (userId == null)
			throw new InternalErrorException("userId is null",this.getClass().getName());
		try {
			con = dataSource.getConnection();
			//Query string
			String queryString = " select enabled from users where userId = ? ";
			//prepare the query (statement)
			log.debug(queryString);
			int i = 0;
			preparedStatement = con.prepareStatement(queryString);
			// execute the query itself
			preparedStatement.setString(++i, userId);
			resultSet = preparedStatement.executeQuery();
			if (!resultSet.next()) {
				throw new InstanceNotFoundException(userId,this.getClass().getName());
			} else
				return (resultSet.getInt("enabled") == 1);	
		} catch (SQLException e) {
			log.error(this.getClass().getName(),e);
			throw new InternalErrorException(e,this.getClass().getName());
		} finally {
			// clean up after yourself
			try {
				if (preparedStatement != null)
					preparedStatement.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				log.error(this.getClass().getName(),e);
				throw new InternalErrorException(e,this.getClass().getName());
			}
		}
	}

	/**
	 * Returns without sending anything and without touching the database.
	 */
	@Override
	public void sendEmail(String address, String subject, String body) {
	}
	@Override
	public void sendEmailNoReply(List<String> addresses, String subject, String body) throws InternalErrorException {
	}
	/**
	 * Returns `null` for any input, so callers receive no new id from this implementation.
	 */
	@Override
	public String newTenantAndCopyUser(String idSaaSUserParam,String appNameFrom,String appNameTo)
	throws InternalErrorException, InstanceNotFoundException {
		return null;

	}
	@Override
	public boolean processAssetFromSaasUser(String idSaaSUserParam,String usernameParam,String appNameKey,String idAssetParam) throws InternalErrorException, InstanceNotFoundException{

		return false;	
	}

	/**
	 * Returns `null` for any input. The file methods below likewise return `null` and never touch
	 * the data source.
	 */
	public JobStatus payWithCoins(String userId, String email, String appName,
			String jobPath, Double quantity) {
		return null;
	}

	public String uploadInputFile(String jobPath, String fileName) {

		return null;
	}

	public String downloadInputFile(String jobPath, String fileName) {
		return null;
	}

	public String uploadOutputFile(String jobPath, String fileName) {
		return null;
	}

	public String downloadOutputFile(String jobPath, String fileName) {
		return null;
	}

	public List<FileTO> getListInputFiles(String jobPath) {
		return null;
	}

	public List<FileTO> getListOutputFiles(String jobPath) {
		return null;
	}

	public String downloadFile(String key) {
		return null;
	}

	@Override
	public void moveUserTenant(Long tenantId,String username, String appNameKey,String comments)
			throws InternalErrorException, InstanceNotFoundException {
	}

	@Override
	public boolean createOrderWithoutTenant(String nameContact, String email,
			String appName, Double quantity, String idTransaction,
			Calendar dateTransaction, String platform, String note) {
		return false;
	}
	@Override
	public TenantTO createOrder(String nameContact, String email,
			String appName, String idTenant, String idTransaction,
			Calendar dateTransaction, String platform, String note) {
		return null;
	}
	@Override
	public TenantTO login(String email,String appName, String hw_oem_id, String hw_oem_name) {
		return null;
	}
	@Override
	public TenantTO login(String licenseId, String hwid, String username) {
		return null;
	}
	@Override
	public UserTO addHw(String email, String appName,
			String hw_oem_id, String hw_oem_name) {
		return null;
	}
	/**
	 * Throws `InternalErrorException` on every call, so callers reach their error path rather than
	 * receiving `null`.
	 */
	@Override
	public TenantTO getTenant(String username, String appName)
			throws InstanceNotFoundException, InternalErrorException {
		throw new InternalErrorException("Method not implemented",this.getClass().getName());
	}
	@Override
	public UserTO getUser(String username, String appName)
			throws InstanceNotFoundException, InternalErrorException {
		throw new InternalErrorException("Method not implemented",this.getClass().getName());
	}
	@Override
	public LicenseTO getLicense(Long tenantId)
			throws InstanceNotFoundException, InternalErrorException {
		throw new InternalErrorException("Method not implemented",this.getClass().getName());
	}
	@Override
	public void setRegistryLogin(UserTO userTO, Boolean result)
			throws InstanceNotFoundException, InternalErrorException {
	}
	@Override
	public UserTO removeHw(String email, String appName, String hw_oem_id) {
		return null;
	}
	/**
	 * Returns `null` rather than throwing like `getTenant`, so callers have to check for `null`
	 * here.
	 */
	@Override
	public TenantTO getTenantFaster(String username, String appName)
			throws InstanceNotFoundException, InternalErrorException {
		return null;
	}
	@Override
	public UserTO getUserFaster(EnterpriseConnection connection, String username, String appName)
			throws InstanceNotFoundException, InternalErrorException {
		return null;
	}

	public TenantTO login(String email, String appName, String hw_oem_id, Boolean mobile, String formName) {
		return null;
	}
	@Override
	public TenantTO registerUser(String email, String appName, String hw_oem_id, String hw_oem_name,
			Boolean mobile, String formName, String idTenant, String emailRegistered) throws InternalErrorException{
		return null;
	}
	@Override
	public UserTO addHw(String email, String appName, String hw_oem_id, String hw_oem_name,
			Boolean isMobile) {
		return null;
	}

	@Override
	public HwOEMTO getHwOEMTOwithLicense(String licenseId, String hwId) {
		return null;
	}

	@Override
	public TenantTO loginDesktop(String email, String password, String appName, Boolean isWeb, String hwid,
			String hwname) {

		return null;
	}

	/**
	 * Returns 0 for any license and quantity, without recording anything.
	 */
	@Override
	public double consumeService(String licenseId, Double quantity, String consumerName, String serviceId,
			String serviceName,String serviceType) {

		return 0;
	}

	@Override
	public String registerUserPKI(String name, String surname, String company, String email, String cdSerialNumber, String license,
			String licenseDuration, boolean isCampus, String note, String startDate) {

		return null;
	}

	@Override
	public Double retrieveBatchSize(String licenseId, String hwid, Double batchSize) {
		return null;
	}

	@Override
	public Double retrieveBatchSize(String licenseId, String hwid) {
		return null;
	}

	@Override
	public Double retrieveMOPS(String licenseId) {
		return null;
	}

	@Override
	public String checkLead(String email, String name, String surname, String company) {
		return null;
	}

	@Override
	public void releaseBatch(String licenseId, String hwid, Calendar time, Double quantity) {

	}

	@Override
	public String updateMops(String id, double newMops) throws InternalErrorException, ConnectionException{
		return null;
	}

	@Override
	public void createEntryLog(String name, String licenseId, String comment, Double quantity, String type, Double currentMops) throws InternalErrorException, ConnectionException{
	}

	/**
	 * Returns `null` for any input. This encryption pair is separate from the jasypt encryptor
	 * used by the user methods above.
	 */
	@Override
	public String decryptPassword(String password) {
		return null;
	}
	@Override
	public String encryptPassword(String password) {

		return null;
	}
	@Override
	public List<MopsTO> getListMops(String licenseId) {
		return null;
	}

	@Override
	public boolean checkUserPKI(String licenseId, String username) {
		return false;
	}
	@Override
	public UserTO addHwByLicense(String licenseId, String hw_oem_id, String hw_oem_name,
			String username) throws HwInstanceNotFoundException {
		return null;
	}
	@Override
	public void revokeHW(String licenseId,String hwid,String userId) {
	}
	/**
	 * Returns `null` as its `Boolean`, so unboxing the result into a `boolean` would throw a
	 * `NullPointerException`.
	 */
	@Override
	public Boolean deleteSaaSForm(SaaSForm__c form)
			throws InstanceNotFoundException, InternalErrorException {
		return null;
	}
	@Override
	public void deleteSaaSForm(int year)
			throws InternalErrorException {

	}
}
