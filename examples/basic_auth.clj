;; Answers the Basic auth challenge of a local server through authenticator.Authenticator.
(import '(com.sun.net.httpserver BasicAuthenticator HttpHandler HttpServer)
        '(java.net InetSocketAddress PasswordAuthentication URL))

(def realm "example")

(def server
  (doto (HttpServer/create (InetSocketAddress. "127.0.0.1" 0) 0)
    (-> (.createContext "/" (reify HttpHandler
                              (handle [_ exchange]
                                (let [body (.getBytes "Hello, user.\n")]
                                  (.sendResponseHeaders exchange 200 (alength body))
                                  (with-open [out (.getResponseBody exchange)]
                                    (.write out body))))))
        (.setAuthenticator (proxy [BasicAuthenticator] [realm]
                             (checkCredentials [user password]
                               (and (= "user" user) (= "secret" password))))))
    (.start)))

;; Creating the Authenticator loads the authenticator.impl namespace.
(java.net.Authenticator/setDefault (authenticator.Authenticator.))

(intern 'authenticator.impl '-getPasswordAuthentication
        (fn [this]
          (let [options (authenticator.impl/get-authenticator-options this)]
            (println options)
            (when (= realm (:prompt options))
              (PasswordAuthentication. "user" (.toCharArray "secret"))))))

(let [connection (.openConnection (URL. (str "http://127.0.0.1:" (.getPort (.getAddress server)) "/")))]
  (println (.getResponseCode connection))
  (print (slurp (.getInputStream connection))))

(.stop server 0)
