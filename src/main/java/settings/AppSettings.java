package settings;

public interface AppSettings {
}
