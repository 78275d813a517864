/*
 * Checks the rules carried by the transfer objects, with no database involved: reading and writing
 * tenant parameters, finding a tenant's users by name, response codes and messages, job status
 * codes, filtering a license's enabled hardware, and shortening file names.
 */
package com.galmevik.saas.to;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Jobs 9 to 12: the transfer objects and the rules they carry.
 */
public class TransferObjectsTest {

	@Test
	public void tenantParameters() {
		// A non-string JSON value such as 10 is read back as its text "10".
		assertEquals(Map.of("USER_COUNT_LIMIT", "5", "size", "10"), TenantTO.getMapParameters("{\"USER_COUNT_LIMIT\":\"5\",\"size\":10}"));
		// Keys and values are trimmed. A key with no colon maps to "", "d: " with an empty value
		// is dropped, and "c:x:y" keeps only "x".
		assertEquals(Map.of("a", "1", "b", "", "c", "x"), TenantTO.getMapParameters(" a : 1 ,b,d: ,c:x:y"));
		assertTrue(TenantTO.getMapParameters(null).isEmpty());

		TenantTO tenant = new TenantTO();
		tenant.setParameters("USER_COUNT_LIMIT:7,DOMAIN_RESTRICTION:acme.example");
		// The user limit is only reported when DOMAIN_RESTRICTION is also set; without it the next
		// assertion expects 0.
		assertEquals(7, tenant.getUsersAllowed());
		tenant.setParameters("USER_COUNT_LIMIT:7");
		assertEquals(0, tenant.getUsersAllowed());

		Map<String, String> map = new HashMap<>(Map.of("USER_COUNT_LIMIT", "3"));
		String json = TenantTO.parametersToString(map);
		// Missing keys are written with the defaults "0M" and "".
		assertEquals(Map.of("USER_COUNT_LIMIT", "3", "USER_STORAGE_LIMIT", "0M", "DOMAIN_RESTRICTION", ""), TenantTO.getMapParameters(json));
		// The defaults are also added to the map that was passed in, which grows from 1 to 3
		// entries.
		assertEquals(3, map.size());
		assertEquals("", TenantTO.parametersToString(null));
	}

	@Test
	public void tenantUserByName() {
		UserTO ann = new UserTO();
		ann.setUsername("Ann@Acme.example");
		UserTO bob = new UserTO();
		bob.setUsername("bob@acme.example");
		TenantTO tenant = new TenantTO();
		tenant.setUserTOs(Arrays.asList(ann, bob));
		// The lookup ignores case and returns the same instance. An unknown name gives null.
		assertSame(ann, tenant.getUser("ann@ACME.example"));
		assertNull(tenant.getUser("carol@acme.example"));
	}

	@Test
	public void responseCodes() {
		ResponseTO response = new ResponseTO();
		// A new response defaults to code 500 with the InternalError message.
		assertEquals(500, response.getTypeResponse());
		assertEquals(TypeError.InternalError.getMessage(), response.getMessage());
		response.setTypeResponse(TypeError.UserNotFound);
		assertEquals(507, response.getTypeResponse());
		assertEquals(TypeError.UserNotFound.getMessage(), response.getPrettyMessage());
		response.setMessage("custom");
		assertEquals("custom", response.getMessage());
		// setMessage changes getMessage only, while getPrettyMessage still follows the response
		// type.
		assertEquals(TypeError.UserNotFound.getMessage(), response.getPrettyMessage());
		for (JobStatus status : JobStatus.values()) {
			// Status codes run from -1 in declaration order.
			assertEquals(status.ordinal() - 1, status.getCode().intValue());
		}
	}

	@Test
	public void enabledHardwareOfALicense() {
		LicenseTO license = new LicenseTO();
		// A license with no hardware gives an empty list, not null.
		assertTrue(license.getHwOEMTOsEnabled().isEmpty());
		HwOEMTO on = new HwOEMTO();
		on.setEnabled(true);
		HwOEMTO off = new HwOEMTO();
		off.setEnabled(false);
		license.setHwOEMTOs(Arrays.asList(off, on));
		List<HwOEMTO> enabled = license.getHwOEMTOsEnabled();
		// Only enabled entries are kept.
		assertEquals(List.of(on), enabled);
	}

	@Test
	public void filePrettyName() {
		assertEquals("a.txt", new FileTO("/tmp/jobs/a.txt", 1, null).getPrettyNameFile());
		// The part after the last slash is kept, and a lone "/" stays as it is.
		assertEquals("/", new FileTO("/", 0, null).getPrettyNameFile());
	}

}
