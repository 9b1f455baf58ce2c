// The web container's bridge: Bridge.invoke("module", "method", {params}) calls a native module's method;
// Bridge.invoke("class", "method", {params}, {construct}) that of the page's instance of a native class.
window.Bridge = {
    invoke: function (module, method, params, construct) {
        var answer = prompt(JSON.stringify({module: module, method: method, params: params || {}, construct: construct}), "JsBridge");
        try {
            return JSON.parse(answer);
        } catch (e) {
            return answer;
        }
    }
};
