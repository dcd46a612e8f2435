-- B_JZXT_HDXX: call records that LoadCsv loads from sjrk-hive/data/hdxx.txt
CREATE TABLE IF NOT EXISTS B_JZXT_HDXX (
  calling_number BIGINT,
  called_number BIGINT,
  start_time BIGINT,
  duration INT
)
ROW FORMAT DELIMITED FIELDS TERMINATED BY ','
STORED AS TEXTFILE;
