package unnamed;

/**
 * DAO of the TopeDataMode key/value table of TopeAppDatabase; no caller reads or writes it yet.
 */
public interface TopeSettingDao {
}
