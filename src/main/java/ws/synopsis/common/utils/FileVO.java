package ws.synopsis.common.utils;

import ws.synopsis.frmwrk.common.ValueObject;

/**
 * Archivo adjunto: ruta en disco y nombre con que se envia.
 */
public class FileVO extends ValueObject {

	private String path;
	/**
	 * This is the name the attachment carries in the message. It can differ from the file name in
	 * path.
	 */
	private String name;

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
}
