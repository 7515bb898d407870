/*
 * Declares no methods; AlarmDaoImpl implements it and adds getAlarms itself.
 */
package app.alarm.dao;

public interface AlarmDao {
}
