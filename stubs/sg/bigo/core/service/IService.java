// Stand-in for the Bigo core SDK's service type: an interface ServiceLocator hands out one instance of.
package sg.bigo.core.service;

public interface IService {
}
