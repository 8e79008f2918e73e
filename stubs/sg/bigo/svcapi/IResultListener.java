// Stand-in for the Bigo service API's IResultListener (result of an INetClient operation; the app only passes it on).
package sg.bigo.svcapi;

public interface IResultListener {
}
