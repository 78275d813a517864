-- Tables of the tenants and their users (MariaDB)
CREATE TABLE IF NOT EXISTS tenants (
	id BIGINT NOT NULL PRIMARY KEY,
	name VARCHAR(255) NOT NULL,
	parameters TEXT,
	appName VARCHAR(255),
	comments TEXT,
	enabled TINYINT NOT NULL DEFAULT 0,
	notifications TEXT
);

CREATE TABLE IF NOT EXISTS users (
	userId VARCHAR(40) NOT NULL PRIMARY KEY,
	tenantId BIGINT NOT NULL,
	username VARCHAR(255) NOT NULL,
	passwd VARCHAR(512),
	comments TEXT,
	enabled TINYINT NOT NULL DEFAULT 0
);
