-- Stand-in for the new accounting system's tables and functions that the application reads and
-- writes in the target database (only the columns the application uses). Run by the platform
-- stand-in when the database pool opens; each statement may run again on an existing database.

-- Ports (financialcheck import: a port's asset code, the old system's fund-set id).
CREATE TABLE IF NOT EXISTS T_P_AB_PORT (
	C_PORT_CODE VARCHAR2(50),
	C_ASS_CODE VARCHAR2(50)
);
