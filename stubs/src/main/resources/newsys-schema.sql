-- Stand-in for the new accounting system's tables and functions that the application reads and
-- writes in the target database (only the columns the application uses). Run by the platform
-- stand-in when the database pool opens; each statement may run again on an existing database.

-- Data collection (SJCJ): the ETF ledger collected into md_ETFACCOUNT numbers its rows from the ETF
-- report sequence.
CREATE SEQUENCE IF NOT EXISTS SEQU_R_FR_ETF_MAIN;
