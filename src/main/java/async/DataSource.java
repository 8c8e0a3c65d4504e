package async;

public interface DataSource {
}
