/*
 * Runs the tenant DAO against a live database and checks what each call returns or throws. Before
 * and after every test, emptyTables clears the users and tenants tables and takes a new DAO from
 * the factory into the shared dao field, so tests start from empty tables and do not depend on
 * each other. Tenant and user rows are created through the DAO. Only storedPasswd and the
 * passwords test touch the users table directly, to see or change the stored password column.
 */
package com.galmevik.saas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

import org.apache.commons.dbcp2.BasicDataSource;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.galmevik.saas.exception.InstanceNotFoundException;
import com.galmevik.saas.exception.InternalErrorException;

/**
 * Jobs 1 to 8 through TenantDAOFactory against the MariaDB of ConfigurationParameters.properties.
 */
public class TenantDAOTest {

	private TenantDAO dao;

	/**
	 * Runs both before and after each test. Users are deleted before tenants because each user row
	 * belongs to a tenant.
	 */
	@Before
	@After
	public void emptyTables() throws Exception {
		try (Connection con = DataSourceLocator.getDataSource(GlobalNames.STORE_DATA_SOURCE).getConnection()) {
			con.createStatement().executeUpdate("delete from users");
			con.createStatement().executeUpdate("delete from tenants");
		}
		// Replacing the DAO here means no test reuses an instance left over from an earlier one.
		dao = TenantDAOFactory.getDAO();
	}

	/**
	 * Reads the raw passwd column without going through the DAO, so tests can compare the stored
	 * form with the plain text. The userId must exist, because the result of rs.next() is not
	 * checked.
	 */
	private String storedPasswd(String userId) throws Exception {
		try (Connection con = DataSourceLocator.getDataSource(GlobalNames.STORE_DATA_SOURCE).getConnection();
				PreparedStatement ps = con.prepareStatement("select passwd from users where userId = ?")) {
			ps.setString(1, userId);
			ResultSet rs = ps.executeQuery();
			rs.next();
			return rs.getString(1);
		}
	}

	@Test
	public void factoryBuildsTheConfiguredDAO() {
		// The factory is expected to build TenantDAOImpl with SaaS enabled.
		assertTrue(dao instanceof TenantDAOImpl);
		assertTrue(dao.enableSaaS());
	}

	@Test
	public void createTenantAndReadItBack() throws Exception {
		// The six-argument createTenant takes no comments and the seven-argument one takes them
		// fourth. The tenant name is trimmed, so " Acme " is read back as "Acme". Parameters may
		// be given either as a JSON object or as key:value text.
		Long acme = dao.createTenant(" Acme ", "{\"USER_COUNT_LIMIT\":\"5\"}", "crm", true, "ops@acme.example", "x");
		Long beta = dao.createTenant("Beta", "USER_COUNT_LIMIT:2", "erp", "trial", false, null, null);
		assertEquals(Long.valueOf(1), acme);
		assertEquals(Long.valueOf(2), beta);
		assertEquals("Acme", dao.getTenantName(acme));
		assertEquals("crm", dao.getTenantAppName(acme));
		assertEquals("ops@acme.example", dao.getTenantNotifications(acme));
		assertTrue(dao.isEnabled(acme));
		assertEquals(Map.of("USER_COUNT_LIMIT", "5"), dao.getTenantParameters(acme));
		assertNull(dao.getTenantComments(acme));
		assertEquals("trial", dao.getTenantComments(beta));
		assertFalse(dao.isEnabled(beta));
		// A null notifications argument is read back as an empty string, while comments left out
		// stay null.
		assertEquals("", dao.getTenantNotifications(beta));
		assertEquals(Map.of("USER_COUNT_LIMIT", "2"), dao.getTenantParameters(beta));
		dao.deleteTenant(acme);
		// After tenant 1 is deleted, the next tenant gets id 3, so ids of deleted tenants are not
		// given out again.
		assertEquals(Long.valueOf(3), dao.createTenant("Gamma", "", "crm", true, "", ""));
	}

	@Test
	public void setTenant() throws Exception {
		Long id = dao.createTenant("Acme", "a:1", "crm", "old", true, "", "");
		// The six-argument setTenant leaves the stored comments unchanged, which is why "old" is
		// still read back below.
		dao.setTenant(id, "Acme Ltd", "a:2", "erp", false, "it@acme.example");
		assertEquals("Acme Ltd", dao.getTenantName(id));
		assertEquals("erp", dao.getTenantAppName(id));
		assertEquals(Map.of("a", "2"), dao.getTenantParameters(id));
		assertFalse(dao.isEnabled(id));
		assertEquals("it@acme.example", dao.getTenantNotifications(id));
		assertEquals("old", dao.getTenantComments(id));
		dao.setTenant(id, "Acme", "a:3", "crm", "new", true, "");
		assertEquals("new", dao.getTenantComments(id));
		assertTrue(dao.isEnabled(id));
		assertEquals(Map.of("a", "3"), dao.getTenantParameters(id));
		// Updating an unknown id is expected to raise InternalErrorException, not
		// InstanceNotFoundException.
		assertThrows(InternalErrorException.class, () -> dao.setTenant(99L, "X", "", "crm", true, ""));
		assertThrows(InternalErrorException.class, () -> dao.setTenant(99L, "X", "", "crm", "", true, ""));
	}

	@Test
	public void deleteTenantRemovesItsUsers() throws Exception {
		Long acme = dao.createTenant("Acme", "", "crm", true, "", "");
		Long beta = dao.createTenant("Beta", "", "crm", true, "", "");
		String ann = dao.createUser(acme, "ann@acme.example", "pw", "", true);
		String bob = dao.createUser(beta, "bob@beta.example", "pw", "", true);
		// Deleting a tenant also removes its users, but users of other tenants are kept.
		assertTrue(dao.deleteTenant(acme));
		assertThrows(InstanceNotFoundException.class, () -> dao.getTenantName(acme));
		assertThrows(InstanceNotFoundException.class, () -> dao.getUserName(ann));
		assertEquals("bob@beta.example", dao.getUserName(bob));
	}

	@Test
	public void createUserAndFindIt() throws Exception {
		Long acme = dao.createTenant("Acme", "", "crm", true, "", "");
		Long other = dao.createTenant("Other", "", "erp", true, "", "");
		// The same username exists under a second tenant with another app, so the lookups below
		// must use the app name to pick the right one.
		dao.createUser(other, "ann@acme.example", "pw", "", true);
		// Username, password and comments are all trimmed. The password check below therefore
		// passes with "s3cret".
		String ann = dao.createUser(acme, " ann@acme.example ", " s3cret ", " admin ", false);
		// User ids are expected to be 12 lowercase hex characters.
		assertTrue(ann.matches("[0-9a-f]{12}"));
		assertEquals(ann, dao.getUserId("ann@acme.example", "crm"));
		assertEquals(acme, dao.getTenantId("ann@acme.example", "crm"));
		assertEquals("ann@acme.example", dao.getUserName(ann));
		assertEquals("admin", dao.getUserComments(ann));
		assertFalse(dao.isUserEnabled(ann));
		String stored = storedPasswd(ann);
		assertNotEquals("s3cret", stored);
		assertTrue(dao.checkPassword("s3cret", stored));
	}

	@Test
	public void setUser() throws Exception {
		Long acme = dao.createTenant("Acme", "", "crm", true, "", "");
		Long beta = dao.createTenant("Beta", "", "erp", true, "", "");
		String id = dao.createUser(acme, "ann@acme.example", "pw", "a", true);
		// setUser can move a user to another tenant. The user is then found by the new username
		// together with the new tenant's app name, and the id stays the same.
		dao.setUser(id, beta, "ann@beta.example", "n3w", "b", false);
		assertEquals(beta, dao.getTenantId("ann@beta.example", "erp"));
		assertEquals(id, dao.getUserId("ann@beta.example", "erp"));
		// getUserPasswd gives back the plain text even though the stored column holds another
		// form.
		assertEquals("n3w", dao.getUserPasswd(id));
		assertEquals("b", dao.getUserComments(id));
		assertFalse(dao.isUserEnabled(id));
		// Updating an unknown user is expected to raise InternalErrorException.
		assertThrows(InternalErrorException.class, () -> dao.setUser("nobody", acme, "x", "pw", "", true));
	}

	@Test
	public void deleteUser() throws Exception {
		Long acme = dao.createTenant("Acme", "", "crm", true, "", "");
		String id = dao.createUser(acme, "ann@acme.example", "pw", "", true);
		assertTrue(dao.deleteUser(id));
		assertThrows(InstanceNotFoundException.class, () -> dao.getUserName(id));
		// Deleting a user does not affect its tenant.
		assertEquals("Acme", dao.getTenantName(acme));
	}

	@Test
	public void passwords() throws Exception {
		Long acme = dao.createTenant("Acme", "", "crm", true, "", "");
		String id = dao.createUser(acme, "ann@acme.example", "s3cret", "", true);
		assertEquals("s3cret", dao.getUserPasswd(id));
		assertFalse(dao.checkPassword("wrong", storedPasswd(id)));
		try (Connection con = DataSourceLocator.getDataSource(GlobalNames.STORE_DATA_SOURCE).getConnection();
				PreparedStatement ps = con.prepareStatement("update users set passwd = ? where userId = ?")) {
			// The column is overwritten with text the DAO cannot read as a stored password.
			ps.setString(1, "not encrypted");
			ps.setString(2, id);
			ps.executeUpdate();
		}
		// In that case getUserPasswd is expected to return an empty string instead of throwing.
		assertEquals("", dao.getUserPasswd(id));
	}

	@Test
	public void unknownKeysAreNotFound() throws Exception {
		Long acme = dao.createTenant("Acme", "", "crm", true, "", "");
		dao.createUser(acme, "ann@acme.example", "pw", "", true);
		assertThrows(InstanceNotFoundException.class, () -> dao.getTenantName(99L));
		assertThrows(InstanceNotFoundException.class, () -> dao.deleteTenant(99L));
		assertThrows(InstanceNotFoundException.class, () -> dao.getUserName("nobody"));
		assertThrows(InstanceNotFoundException.class, () -> dao.deleteUser("nobody"));
		assertThrows(InstanceNotFoundException.class, () -> dao.getUserId("nobody@acme.example", "crm"));
		// The username exists, but under app "crm", so asking for it under "erp" counts as not
		// found.
		assertThrows(InstanceNotFoundException.class, () -> dao.getTenantId("ann@acme.example", "erp"));
	}

	@Test
	public void nullKeysAndUnreachableDatabaseAreInternalErrors() {
		// Null keys are expected to raise InternalErrorException rather than
		// InstanceNotFoundException.
		assertThrows(InternalErrorException.class, () -> dao.getTenantName(null));
		assertThrows(InternalErrorException.class, () -> dao.getUserName(null));
		assertThrows(InternalErrorException.class, () -> dao.createTenant(null, "", "crm", true, "", ""));
		assertThrows(InternalErrorException.class, () -> dao.createUser(null, "ann@acme.example", "pw", "", true));
		BasicDataSource unreachable = new BasicDataSource();
		// Nothing is expected to listen on port 1, so a failed connection must also surface as
		// InternalErrorException.
		unreachable.setUrl("jdbc:mariadb://localhost:1/test");
		assertThrows(InternalErrorException.class, () -> new TenantDAOImpl(unreachable).getTenantName(1L));
	}

}
